/*
 * A view holder with no binding logic that only wraps a title row above the comment list.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommentTitleHolder extends RecyclerView.ViewHolder{
    public CommentTitleHolder(View itemView) {
        super(itemView);
    }
}
