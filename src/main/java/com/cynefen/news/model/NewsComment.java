package com.cynefen.news.model;

import android.view.View;

import com.cynefen.news.netsdk.model.commentlist.Comment;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

/**
 * List row of one news comment, with the article it belongs to. Serializable, so it can travel
 * in an Intent as the comment to reply to; the click listener is not carried along.
 */
public class NewsComment implements ItemContent, Serializable {

    public News news;

    private Comment comment;

    private transient View.OnClickListener onClickListener;

    public NewsComment(Comment comment, News news) {
        this.comment = comment;
        this.news = news;
    }

    public Comment getComment() {
        return comment;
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
