/*
 * Empty holder that wraps the given item view and binds no data.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UnSupportHolder extends RecyclerView.ViewHolder {
    public UnSupportHolder(View itemView) {
        super(itemView);
    }
}
