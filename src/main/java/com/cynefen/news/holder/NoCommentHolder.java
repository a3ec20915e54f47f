/*
 * Plain row holder that only wraps the given view and binds nothing.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoCommentHolder extends RecyclerView.ViewHolder {

    public NoCommentHolder(View view) {
        super(view);
    }
}
