package com.cynefen.news.utils;

import android.util.Patterns;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Text helpers that android.text.TextUtils lacks.
 */
public class TextUtils {

    /**
     * False for null, empty and whitespace-only text.
     */
    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }

    /**
     * Whether the whole text has the form of an email address; surrounding spaces fail it.
     */
    public static boolean isEmailOK(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Joins the items with the separator, e.g. ["1", "2"] and "," give "1,2". A null list gives
     * null.
     */
    public static String joinStr(List<String> list, String separator) {
        return StringUtils.join(list, separator);
    }

    /**
     * A count for display: below 1000 as is, above in thousands (K), millions (M) or billions (B)
     * with one decimal cut off, not rounded, e.g. 999 gives "999", 1250 gives "1.2K" and 2000000
     * gives "2M".
     */
    public static String getNumFormat(long num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        String[] units = {"K", "M", "B"};
        long unit = 1000;
        int index = 0;
        while (index < units.length - 1 && num / unit >= 1000) {
            unit *= 1000;
            index++;
        }
        long tenths = num / (unit / 10);
        long whole = tenths / 10;
        long decimal = tenths % 10;
        return decimal == 0 ? whole + units[index] : whole + "." + decimal + units[index];
    }
}
