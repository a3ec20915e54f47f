package com.cynefen.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e". This is the form the request sign is sent in.
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * False for null and for "".
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
