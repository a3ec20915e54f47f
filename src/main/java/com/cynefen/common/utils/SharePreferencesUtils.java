/*
 * Wraps SharedPreferences in two ways. The static save and get methods all use the one file named
 * by NAME, are synchronized on the class so calls from different threads run one at a time, and
 * commit each write synchronously. Instances instead bind to the file name given to the
 * constructor and offer string and int setters and getters. Every getter returns the caller's
 * default, or the instance's stored default, when the key is absent.
 */
package com.cynefen.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtils {
    private Context context;
    public static final String DEVICE_ID_SP = "DEVICE_ID_SP";//保存设备ID
    public static final String VIDEO_SETTING_SP = "VIDEO_SETTING_SP";//保存设置参数
    public static final String USER_INFO_SP = "USER_INFO_SP";//保存登录信息
    public static final String ONESIGNAL_ID = "ONESIGNAL_ID";//保存onesignal的ID
    public static final String LAST_UPLOAD_VIDEO_INFO = "last_upload_video_info";//保存上一次浏览视频信息


    /**
     * 保存int值
     *
     * @param context
     * @param value
     */
    public static synchronized void saveInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存字符串值
     *
     * @param context
     * @param value
     */
    public static synchronized void saveString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存布尔值
     *
     * @param context
     * @param value
     */
    public static synchronized void saveBool(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取布尔值
     *
     * @param context
     * @return
     */
    public static synchronized boolean getBool(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

        return preferences.getBoolean(key, value);
    }

    /**
     * 获取字符串值
     *
     * @param context
     * @return
     */
    public static synchronized String getString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

        return preferences.getString(key, value);
    }

    /**
     * 获取int值
     *
     * @param context
     * @return
     */
    public static synchronized int getInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

        return preferences.getInt(key, value);
    }


    /**
     * Not final, so code that assigns it moves every later static read and write to a different
     * preferences file.
     */
    public static String NAME = "preferenct";
    public static String COLLECT_APPS_DONE = "collect_apps";//是否收集过所有App包名
    public static final String GOOGLE_AD_ID = "GOOGLE_AD_ID";
    /**
     * valueResult is never assigned in this class, so getAd returns null for an absent key.
     */
    private String valueResult;
    /**
     * Default for getIntAd; it starts at 0 and becomes the last value passed to setInt on this
     * instance, whatever key that was for. Example: setInt("a", 5) then getIntAd("b") with "b"
     * absent returns 5.
     */
    private int time = 0;
    private String name;

    public SharePreferencesUtils(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        this.time = value;
        editor.putInt(key, value);
        editor.commit();
    }

    public String getAd(String key) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String data = sp.getString(key, valueResult);
        return data;
    }

    public int getIntAd(String key) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        int data = sp.getInt(key, time);
        return data;
    }
}
