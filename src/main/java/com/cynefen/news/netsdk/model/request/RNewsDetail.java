/*
 * Request object for news detail; every field, including index, is a String.
 */
package com.cynefen.news.netsdk.model.request;

//新闻详细
public class RNewsDetail {
    public String account;
    public String articleid;
    public String placeid;
    public String index;
    public String devid;
}
