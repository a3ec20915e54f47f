package com.cynefen.news.model;

import android.view.View;

import com.cynefen.news.netsdk.model.Comment;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

/**
 * List row of one short video comment. Serializable, so it can travel in an Intent as the comment
 * to reply to; the click listener is not carried along.
 */
public class ShortVideoComment implements ItemContent, Serializable {

    public Comment mComment;

    private transient View.OnClickListener onClickListener;

    public ShortVideoComment(Comment comment) {
        mComment = comment;
    }

    /**
     * Null until setOnClickListener is called, and after the row went through an Intent.
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
