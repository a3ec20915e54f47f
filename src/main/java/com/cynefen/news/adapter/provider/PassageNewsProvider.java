/*
 * Shows a short-passage news entry as a list row that opens the news detail screen on tap. Unlike
 * the other news providers here, the start call also passes RRecommendNewsList.TYPE_PASSAGE, so
 * the detail screen receives the passage type with the item.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.PassageNewsHolder;
import com.cynefen.news.model.PassageNews;
import com.cynefen.news.netsdk.model.request.RRecommendNewsList;
import com.cynefen.news.ui.NewsDetailActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class PassageNewsProvider extends ItemViewProvider<PassageNews, PassageNewsHolder> {
    @NonNull
    @Override
    protected PassageNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_article_short_passage, parent, false);
        return new PassageNewsHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PassageNewsHolder holder, @NonNull PassageNews news,
                                    @NonNull TypeItem item) {
        holder.initView(news);
        // The listener is replaced on each bind, so the captured news item matches the row being
        // shown even after recycling.
        holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(
                holder.itemView.getContext(),
                news,
                RRecommendNewsList.TYPE_PASSAGE
        ));
    }
}
