/*
 * Public-field request object for the comment message list; count and redcomment are strings, not
 * numbers.
 */
package com.cynefen.news.netsdk.model.request;

//评论消息列表
public class RCommentMsgList {

    public String account;
    public String callback;
    public String count;
    public String redcomment;
    public String devid;
}
