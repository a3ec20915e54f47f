/*
 * Request object for the like message list; count and reddigg are kept as strings.
 */
package com.cynefen.news.netsdk.model.request;

//点赞消息
public class RUpMsgList {

    public String account;
    public String callback;
    public String count;
    public String reddigg;
    public String devid;
}
