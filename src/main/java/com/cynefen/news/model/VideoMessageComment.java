/*
 * Row wrapping one MsgComment; isVideoComment is not set by the constructor and stays false until
 * assigned.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.commentmsg.MsgComment;

import me.drakeet.multitype.ItemContent;

/**
 * 评论中 视频文章 的消息
 */
public class VideoMessageComment implements ItemContent {

    public MsgComment msgComent;

    public boolean isVideoComment;

    public VideoMessageComment(MsgComment comment){
        this.msgComent = comment;
    }
}
