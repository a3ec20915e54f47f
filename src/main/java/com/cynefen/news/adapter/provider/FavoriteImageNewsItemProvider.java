/*
 * Renders saved image-news entries with item_favorite_image_news, pairing a favorites holder with
 * an ImageNewsHolder on the same view. Every tap opens NewsDetailActivity for the bound item.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.holder.FavoriteImageNewsHolder;
import com.cynefen.news.holder.ImageNewsHolder;
import com.cynefen.news.model.FavoriteImageNews;
import com.cynefen.news.ui.NewsDetailActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class FavoriteImageNewsItemProvider extends ItemViewProvider<FavoriteImageNews, FavoriteImageNewsHolder> {

    @NonNull
    @Override
    protected FavoriteImageNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_favorite_image_news, parent, false);
        // The parent's width is read once, when the holder is created, and returns 0 if the list
        // has not been laid out yet.
        return new FavoriteImageNewsHolder(view, new ImageNewsHolder(view,parent.getWidth()));
    }

    @Override
    protected void onBindViewHolder(@NonNull FavoriteImageNewsHolder holder, @NonNull FavoriteImageNews item, @NonNull TypeItem items) {
        holder.initView(item);
        holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(holder.itemView.getContext(), item));
    }
}
