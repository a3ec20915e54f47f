/*
 * News-list request object. The GET_TYPE constants are ints while gettype is a String, so callers
 * must convert; for example, String.valueOf(GET_TYPE_REFRESH) gives "1".
 */
package com.cynefen.news.netsdk.model.request;

//获取新闻列表
public class RNewsList {

    public static final int GET_TYPE_REFRESH = 1;
    public static final int GET_TYPE_LOAD_MORE = 2;

    public String account;
    public String gettype;  //当前获取的模式（1刷新  2 加载更多）
    public String getcount;
    public String callback;
    public String placeid;
    public String date;  //日期
    public String deviceid;
}
