/*
 * Summarises one conversation; unread is a String, so parse it before doing arithmetic.
 */
package com.cynefen.news.netsdk.model;

public class UnReadMessageBean {

    public String avatar; // 对方的头像
    public String username; // 对方的昵称
    public String unread; // 未读数
    public String last_message; // 最后一条聊天信息
}
