/*
 * Wraps one MsgComment as a list item; isVideoComment starts false and must be set after
 * construction.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.commentmsg.MsgComment;

import me.drakeet.multitype.ItemContent;

public class MessageComment implements ItemContent {
    public MsgComment msgComent;
    public boolean isVideoComment; //是否是视频评论

    public MessageComment(MsgComment msgComent) {
        this.msgComent = msgComent;
    }
}
