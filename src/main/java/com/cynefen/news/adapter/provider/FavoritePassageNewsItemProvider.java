/*
 * Shows a favorited short-passage news entry as a list row that opens the news detail screen on
 * tap. It takes the same create-then-bind path as the other favorite providers, with the passage
 * layout and a passage holder nested inside the favorite holder.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.FavoritePassageNewsHolder;
import com.cynefen.news.holder.PassageNewsHolder;
import com.cynefen.news.model.FavoritePassageNews;
import com.cynefen.news.ui.NewsDetailActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class FavoritePassageNewsItemProvider extends ItemViewProvider<FavoritePassageNews, FavoritePassageNewsHolder> {

    @NonNull
    @Override
    protected FavoritePassageNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_favorite_passage_news, parent, false);
        // The inner passage holder gets the same root, so no second view is inflated for it.
        return new FavoritePassageNewsHolder(root, new PassageNewsHolder(root));
    }

    @Override
    protected void onBindViewHolder(@NonNull FavoritePassageNewsHolder holder, @NonNull FavoritePassageNews news,
                                    @NonNull TypeItem item) {
        holder.initView(news);
        // Set on every bind rather than at creation, because holders are recycled and the lambda
        // must capture the news item now shown.
        holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(holder.itemView.getContext(), news));
    }
}
