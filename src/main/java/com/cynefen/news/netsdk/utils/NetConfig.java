package com.cynefen.news.netsdk.utils;

/**
 * App identity sent with requests. The values stay 0 and null until init runs, which App does
 * early in onCreate.
 */
public class NetConfig {
    public static int PID;
    public static int VERSION_CODE;
    public static String VERSION_NAME;

    public static void init(int pid, int versionCode, String versionName) {
        PID = pid;
        VERSION_CODE = versionCode;
        VERSION_NAME = versionName;
    }
}
