/*
 * Shows VideoNews items as rows from item_video_news and opens YoutubeVideoPlayActivity for that
 * item when its row is tapped.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.VideoNewsHolder;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class VideoNewsItemProvider extends ItemViewProvider<VideoNews, VideoNewsHolder> {
    @Override
    protected VideoNewsHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_video_news, parent, false);
        return new VideoNewsHolder(view);
    }

    @Override
    protected void onBindViewHolder(VideoNewsHolder holder, VideoNews item, TypeItem payload) {
        holder.initView(item);
        // Set on every bind, replacing the old listener: holders are recycled and the lambda
        // captures the item, so a listener set once at creation would open whichever video the
        // holder showed first.
        holder.itemView.setOnClickListener(view -> YoutubeVideoPlayActivity.start(view.getContext(), item));
    }
}
