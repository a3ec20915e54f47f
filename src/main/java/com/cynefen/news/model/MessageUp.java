/*
 * Wraps one MsgUpComment as a single multitype list item.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.upmsg.MsgUpComment;

import me.drakeet.multitype.ItemContent;

public class MessageUp implements ItemContent {
    public MsgUpComment msgComent;

    public MessageUp(MsgUpComment msgComent) {
        this.msgComent = msgComent;
    }
}
