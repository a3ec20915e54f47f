/*
 * Shows a recommended news entry with the in-detail recommendation layout. The layout is inflated
 * per holder, and each bind passes the item to the holder's setRecommendNews. This provider
 * attaches no click listener.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.RecommendNewsHolder;
import com.cynefen.news.model.RecommendNews;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class RecommendNewsItemProvider extends ItemViewProvider<RecommendNews, RecommendNewsHolder> {
    @NonNull
    @Override
    protected RecommendNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_recommend_news_in_detail,container, false);
        return new RecommendNewsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecommendNewsHolder holder, @NonNull RecommendNews data,
                                    @NonNull TypeItem item) {
        // Runs on each bind, so a reused holder is refilled with the current recommendation.
        holder.setRecommendNews(data);
    }
}
