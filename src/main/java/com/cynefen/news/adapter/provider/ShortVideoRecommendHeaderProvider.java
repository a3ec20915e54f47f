/*
 * Builds the row for a ShortVideoRecommendHeader in a MultiType list: each new holder wraps an
 * inflated item_short_recommend_txt view, and binding takes nothing from the item.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ShortVideoRecommendHeaderHolder;
import com.cynefen.news.model.ShortVideoRecommendHeader;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ShortVideoRecommendHeaderProvider extends ItemViewProvider<ShortVideoRecommendHeader, ShortVideoRecommendHeaderHolder> {

    @Override
    protected ShortVideoRecommendHeaderHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // lets the layout's root params resolve.
        return new ShortVideoRecommendHeaderHolder(layoutInflater.inflate(R.layout.item_short_recommend_txt, parent, false));
    }

    @Override
    protected void onBindViewHolder(ShortVideoRecommendHeaderHolder holder, ShortVideoRecommendHeader item, TypeItem payload) {

    }
}
