/*
 * Request object for recommended news, mixing int fields (placeid, getcount) with string ones.
 */
package com.cynefen.news.netsdk.model.request;

public class RRecommendNewsList {
    /**
     * These type values are static but not final strings, so reassigning one anywhere changes it
     * for every reader.
     */
    public static String TYPE_PASSAGE = "4";
    public static String TYPE_VIDEO = "3";
    public static String TYPE_ATLAS = "6";
    public static String TYPE_NEWS = "1";
    public int placeid;
    public String gettype;
    public String date;
    public int getcount;
    public String callback;
    public String articleid;
    public String account;
    public String articletype;
    public String deviceid;
    public String resType;
    public String ad_param;
}
