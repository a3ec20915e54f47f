/*
 * Request object for collecting or uncollecting an article, with COLLECT (6) and UN_COLLECT (7) as
 * int constants matching the int type field.
 */
package com.cynefen.news.netsdk.model.request;

//收藏
public class RCollect {

    public static final int COLLECT = 6;
    public static final int UN_COLLECT = 7;

    public String account;
    public String articleid;
    public int type;
    public String devid;
}
