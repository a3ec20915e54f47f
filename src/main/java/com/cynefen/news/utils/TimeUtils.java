package com.cynefen.news.utils;

import cn.minolia.common.tool.DateTimeUtils;

import com.cynefen.utils.DateUtils;

public class TimeUtils {

    /**
     * The local date of a server time in seconds, e.g. "2020-03-01".
     */
    public static String dateTimeToString(long seconds) {
        return DateTimeUtils.formatDate(seconds);
    }

    /**
     * The current local time as "yyyyMMddHHmmss", which fits in a file name.
     */
    public static String getNowDate() {
        return DateUtils.getNowFormatDate();
    }
}
