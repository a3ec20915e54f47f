/*
 * Groups a sender's avatar and nickname with a list of MessageBean entries.
 */
package com.cynefen.news.netsdk.model;

import java.util.List;

public class SystemMessage {
    public String avatar; //用户头像
    public String username; //用户昵称
    public List<MessageBean> message_list; //消息列表
}
