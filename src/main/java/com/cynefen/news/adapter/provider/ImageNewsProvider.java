/*
 * Shows an image news entry as a list row that opens the news detail screen on tap. The holder is
 * built with the parent's width. Each bind fills the row and swaps in a click listener for the
 * current item.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ImageNewsHolder;
import com.cynefen.news.model.ImageNews;
import com.cynefen.news.ui.NewsDetailActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ImageNewsProvider extends ItemViewProvider<ImageNews, ImageNewsHolder> {

    @NonNull
    @Override
    protected ImageNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_article_image, parent, false);
        // The width is read once, when the holder is created, and a recycled holder keeps it.
        // Before the parent has been laid out, getWidth returns 0.
        return new ImageNewsHolder(root, parent.getWidth());
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageNewsHolder holder, @NonNull ImageNews news,
                                    @NonNull TypeItem item) {
        holder.initView(news);
        holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(holder.itemView.getContext(), news));
    }
}
