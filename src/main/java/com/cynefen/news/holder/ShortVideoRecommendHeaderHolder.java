/*
 * Holder for a header row that binds no data and only wraps the given view.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ShortVideoRecommendHeaderHolder extends RecyclerView.ViewHolder {

    public ShortVideoRecommendHeaderHolder(View itemView) {
        super(itemView);
    }

}
