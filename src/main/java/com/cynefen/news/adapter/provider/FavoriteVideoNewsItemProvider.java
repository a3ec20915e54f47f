/*
 * Shows a favorited video news entry as a list row. Unlike the other favorite rows, a tap opens
 * the YouTube video player screen instead of the news detail screen. Each holder inflates the row
 * once, and each bind refills it from the current item.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.FavoriteNewsVideoHolder;
import com.cynefen.news.holder.VideoNewsHolder;
import com.cynefen.news.model.FavoriteVideoNews;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class FavoriteVideoNewsItemProvider extends ItemViewProvider<FavoriteVideoNews, FavoriteNewsVideoHolder> {

    @NonNull
    @Override
    protected FavoriteNewsVideoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_favorite_video_news, parent, false);
        return new FavoriteNewsVideoHolder(root, new VideoNewsHolder(root));
    }

    @Override
    protected void onBindViewHolder(@NonNull FavoriteNewsVideoHolder holder, @NonNull FavoriteVideoNews news,
                                    @NonNull TypeItem item) {
        holder.initView(news);
        // The player receives the favorite item itself, with the context taken from the row view
        // at click time.
        holder.itemView.setOnClickListener(v -> YoutubeVideoPlayActivity.start(holder.itemView.getContext(), news));
    }
}
