/*
 * Remembers the last accepted click time for one key. check() returns false and records the time
 * when more than 2000 ms have passed, and returns true otherwise without updating the time. The
 * starting value of 0 makes the first call return false.
 */
package cn.minolia.common.tool;

import android.util.Log;

import java.util.Calendar;

/**
 * 单击控制器
 */
public class OneClickUtil {
	/** 记录上次点击的时间 */
	private long lastClickTime = 0;

	/** 相邻两次点击的间隔 单位毫秒 */
	public static final int MIN_CLICK_DELAY_TIME = 2000;

	/** 方法名称 */
	private String methodName;

	public OneClickUtil(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}

	/**
	 * check是否允许点击
	 */
	public boolean check() {
		Calendar calendar = Calendar.getInstance();
		long currentTime = calendar.getTimeInMillis();
		long timespace = currentTime - lastClickTime;
		if (timespace > MIN_CLICK_DELAY_TIME) {
	        Log.e("time","ture");
			lastClickTime = currentTime;
			return false;
		}
		Log.e("time","false");


		return true;
	}

}
