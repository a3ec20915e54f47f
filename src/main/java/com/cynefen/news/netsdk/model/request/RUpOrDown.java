/*
 * Vote request for an article. TYPE_UP is 1, TYPE_DOWN is 2 and TYPE_NOT_INTEREST is 8, all ints,
 * while the type field is a String that needs conversion.
 */
package com.cynefen.news.netsdk.model.request;

//顶或踩
public class RUpOrDown {

    public static final int TYPE_UP = 1;
    public static final int TYPE_DOWN = 2;
    public static final int TYPE_NOT_INTEREST = 8;


    public String account;
    public String articleid;
    public String placeid;
    public String type;
    public String index;
    public String devid;
}
