/*
 * Shows one comment on a short video. The short video comment layout is inflated for each new
 * holder, and each bind passes the comment to the holder's setData. No click listener is attached
 * here.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ShortVideoCommentHolder;
import com.cynefen.news.model.ShortVideoComment;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ShortVideoCommentItemProvider extends ItemViewProvider<ShortVideoComment, ShortVideoCommentHolder> {
    @NonNull
    @Override
    protected ShortVideoCommentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_shortvideo_comment,container, false);
        return new ShortVideoCommentHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ShortVideoCommentHolder holder, @NonNull ShortVideoComment data, @NonNull TypeItem item) {
        // The TypeItem is ignored; only the comment reaches the holder.
        holder.setData(data);
    }
}
