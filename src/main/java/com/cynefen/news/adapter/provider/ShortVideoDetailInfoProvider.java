/*
 * Shows the information block of a short video detail view as one list row. The layout is inflated
 * directly into the holder's constructor, and each bind passes the data to setData. No click
 * listener is attached here.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ShortVideoDetailInfoHolder;
import com.cynefen.news.model.ShortVideoDetailInfo;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ShortVideoDetailInfoProvider extends ItemViewProvider<ShortVideoDetailInfo, ShortVideoDetailInfoHolder>{
    @NonNull
    @Override
    protected ShortVideoDetailInfoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return new ShortVideoDetailInfoHolder(
                inflater.inflate(R.layout.item_short_video_detail_info, container, false)
        );
    }

    @Override
    protected void onBindViewHolder(@NonNull ShortVideoDetailInfoHolder holder, @NonNull ShortVideoDetailInfo data, @NonNull TypeItem item) {
        // Runs on every bind, so the row reflects the data bound most recently.
        holder.setData(data);
    }
}
