/*
 * Shows a short video as a grid cell. The grid layout is inflated into the holder, and each bind
 * hands over the ShortVideoItem model from the network SDK package. This provider attaches no
 * click listener.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ShortVideoItemHolder;
import com.cynefen.news.netsdk.model.ShortVideoItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ShortVideoItemProvider extends ItemViewProvider<ShortVideoItem,ShortVideoItemHolder>{
    @NonNull
    @Override
    protected ShortVideoItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return new ShortVideoItemHolder(
                inflater.inflate(R.layout.item_short_video_grid, container, false)
        );
    }

    @Override
    protected void onBindViewHolder(@NonNull ShortVideoItemHolder holder, @NonNull ShortVideoItem data, @NonNull TypeItem item) {
        // A recycled cell is refilled here with the item now bound.
        holder.setData(data);
    }
}
