/*
 * Turns each ShortVideoRecommendItem in a MultiType list into a row: a holder is created around an
 * inflated item_short_recommend_video view, then filled on every bind, recycled holders included.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ShortVideoRecommendItemHolder;
import com.cynefen.news.model.ShortVideoRecommendItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ShortVideoRecommendItemProvider extends ItemViewProvider<ShortVideoRecommendItem, ShortVideoRecommendItemHolder> {

    @Override
    protected ShortVideoRecommendItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new ShortVideoRecommendItemHolder(layoutInflater.inflate(R.layout.item_short_recommend_video, parent, false));
    }

    @Override
    protected void onBindViewHolder(ShortVideoRecommendItemHolder holder, ShortVideoRecommendItem item, TypeItem payload) {
        // The holder's setData does all the filling; payload is ignored, so even a partial update
        // rebinds the whole row.
        holder.setData(item);
    }
}
