/*
 * Request object for posting a comment; all eight fields are Strings, including number-like ones
 * such as index and placeid.
 */
package com.cynefen.news.netsdk.model.request;

//发送评论
public class RPostComment {
    public String userid;
    public String commentid;
    public String index;
    public String articleid;
    public String placeid;
    public String comment;
    public String account;
    public String devid;
}
