/*
 * Helpers that read the current time: Unix seconds as a decimal string, and a compact local
 * timestamp.
 */
package com.cynefen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
	
	/**
	 * The millisecond clock is divided by 1000 and the remainder dropped.
	 */
	public static String getCurrentTime() {
		long time = System.currentTimeMillis();
		long result = time / 1000;
		return String.valueOf((int)result);
	}
	
	/**
	 * 获取当前时间--按"yyyyMMddHHmmss"格式
	 * @return 返回当前时间字符串
	 */
	public static String getNowFormatDate() {
		Date date = new Date();
		SimpleDateFormat timeformat=new SimpleDateFormat("yyyyMMddHHmmss");
		return timeformat.format(date);
	}

}
