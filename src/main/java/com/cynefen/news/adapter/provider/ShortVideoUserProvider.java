/*
 * Maps ShortVideoUserItem entries in a MultiType list to rows built from item_video_user, creating
 * a holder per new row and handing each bound item to it.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ShortVideoUserHolder;
import com.cynefen.news.model.ShortVideoUserItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ShortVideoUserProvider extends ItemViewProvider<ShortVideoUserItem, ShortVideoUserHolder> {

    @Override
    protected ShortVideoUserHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new ShortVideoUserHolder(layoutInflater.inflate(R.layout.item_video_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(ShortVideoUserHolder holder, ShortVideoUserItem item, TypeItem payload) {
        // Runs again whenever a recycled holder shows another user; the payload argument is not
        // used.
        holder.setData(item);
    }
}
