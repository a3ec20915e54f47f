package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.LiveinfoHolder;
import com.cynefen.news.model.LiveinfoModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

/**
 * The live entry a channel's news list carries at liveInfo.index. It only shows the live; the
 * rooms themselves are not part of this app, so the row has no click action.
 */
public class LiveinfoItemProvider extends ItemViewProvider<LiveinfoModel, LiveinfoHolder> {

    @NonNull
    @Override
    protected LiveinfoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return new LiveinfoHolder(inflater.inflate(R.layout.item_live_info, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveinfoHolder holder, @NonNull LiveinfoModel data, @NonNull TypeItem item) {
        holder.setLiveInfo(data.liveInfo);
    }
}
