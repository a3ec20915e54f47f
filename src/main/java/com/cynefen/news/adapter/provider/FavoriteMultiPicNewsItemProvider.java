/*
 * Shows a favorited multi-picture news entry as a list row that opens the news detail screen when
 * tapped. Each recycled holder inflates the row once. Each bind refills the row from the current
 * item and replaces the click listener, so a reused row never opens an earlier item.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.FavoriteNewsHolder;
import com.cynefen.news.holder.MultiPicNewsHolder;
import com.cynefen.news.model.FavoriteMultiPicNews;
import com.cynefen.news.ui.NewsDetailActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class FavoriteMultiPicNewsItemProvider extends ItemViewProvider<FavoriteMultiPicNews, FavoriteNewsHolder> {

    @Override
    protected FavoriteNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_favorite_multi_pic_news, parent, false);
        // Both holders wrap the same root view, so the favorite holder and the multi-picture
        // holder act on one inflated row.
        return new FavoriteNewsHolder(root, new MultiPicNewsHolder(root));
    }

    @Override
    protected void onBindViewHolder(@NonNull FavoriteNewsHolder holder, @NonNull FavoriteMultiPicNews news,
                                    @NonNull TypeItem item) {
        holder.initView(news);
        holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(holder.itemView.getContext(), news));
    }
}
