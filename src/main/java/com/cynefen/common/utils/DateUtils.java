package com.cynefen.common.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间日期工具类
 *
 */
public class DateUtils {

    /**
     * 把日期转换为Long
     *
     * @param time
     * @param format
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long stringToLong(String time, String format) {
        // stringToDate falls back to the current time on bad input, so this returns now rather
        // than 0.
        long it = 0;
        try {
            Date date = stringToDate(time, format);
            it = date.getTime();
        } catch (Exception e) {
        }

        return it;
    }

    /**
     * 把字符串转日期
     *
     * @param time
     * @param format
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String time, String format) {
        // Starts as the current moment, which is what comes back when the pattern or the text
        // cannot be parsed.
        Date date = new Date();
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format);
            date = sf.parse(time);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 把Long转换为日期
     *
     * @param time
     * @return
     */
    public static Date longToDate(long time) {
        return new Date(time);
    }

    /**
     * 把Long转换为日期字符串
     *
     * @param time
     * @param format
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String longToString(long time, String format) {
        // An invalid pattern gives an empty string.
        String it = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat(format);

            // The long is boxed and formatted as epoch milliseconds.
            it = sf.format(time);

        } catch (Exception e) {
        }

        return it;
    }

    @SuppressLint("SimpleDateFormat")
    public static String loaclStringTime(String time, String format) {
        // The offset includes daylight saving; with a +3h offset, "10:00" in pattern "HH:mm"
        // becomes "13:00".
        long parsed = stringToLong(time, format);
        long utc = parsed + TimeZone.getDefault().getOffset(parsed);
        return longToString(utc, format);
    }
}
