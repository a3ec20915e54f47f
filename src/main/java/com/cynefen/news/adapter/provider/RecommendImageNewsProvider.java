/*
 * Shows an image news entry among recommendations. The recommend image layout is inflated for each
 * new holder, and each bind passes the item to the holder's setData. Unlike the plain image news
 * provider, this one attaches no click listener.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.RecommendImageNewsHolder;
import com.cynefen.news.model.RecommendImageNews;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class RecommendImageNewsProvider extends ItemViewProvider<RecommendImageNews, RecommendImageNewsHolder> {
    @NonNull
    @Override
    protected RecommendImageNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_article_recommend_image, parent, false);
        return new RecommendImageNewsHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecommendImageNewsHolder holder, @NonNull RecommendImageNews news, @NonNull TypeItem item) {
        // The holder does all the filling of the row; the TypeItem is not used.
        holder.setData(news);
    }
}
