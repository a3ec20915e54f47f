/*
 * Shows the loading row in a list. The row is inflated from the loading layout. On every bind, its
 * progress indicator is shown again and the holder receives the loading model.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.LoadingItemHolder;
import com.cynefen.news.model.LoadingModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class LoadingItemProvider extends ItemViewProvider<LoadingModel, LoadingItemHolder>{
    @NonNull
    @Override
    protected LoadingItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_loading,container, false);
        return new LoadingItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LoadingItemHolder holder, @NonNull LoadingModel data, @NonNull TypeItem item) {
        // Done at bind time rather than at creation, so a recycled holder shows the indicator each
        // time the row is bound again.
        holder.mAVLoadingIndicatorView.smoothToShow();
        holder.setData(data);
    }
}
