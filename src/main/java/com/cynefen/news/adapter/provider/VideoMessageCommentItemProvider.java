/*
 * Renders VideoMessageComment entries of a MultiType list: each new holder wraps an inflated
 * item_msg_video_comment view, and every bind passes the current comment to the holder's loadData.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.VideoMessageCommentHolder;
import com.cynefen.news.model.VideoMessageComment;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class VideoMessageCommentItemProvider extends ItemViewProvider<VideoMessageComment, VideoMessageCommentHolder> {

    @Override
    protected VideoMessageCommentHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false since RecyclerView adds the row itself; the parent only supplies
        // layout params for the root.
        View view = layoutInflater.inflate(R.layout.item_msg_video_comment, parent, false);
        return new VideoMessageCommentHolder(view);
    }

    @Override
    protected void onBindViewHolder(VideoMessageCommentHolder holder, VideoMessageComment item, TypeItem payload) {
        holder.loadData(item);
    }
}
