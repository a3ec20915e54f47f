/*
 * Binds WebsiteItem entries of a MultiType list to rows inflated from item_focus_website, with the
 * holder's setWebsite filling each row.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.WebsiteHolder;
import com.cynefen.news.model.WebsiteItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class WebsiteItemProvider extends ItemViewProvider<WebsiteItem, WebsiteHolder> {

    @Override
    protected WebsiteHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_focus_website, parent, false);
        return new WebsiteHolder(view);
    }

    @Override
    protected void onBindViewHolder(WebsiteHolder holder, WebsiteItem item, TypeItem payload) {
        // Called on every bind, recycled holders included; payload is ignored, so a partial update
        // redraws the full row.
        holder.setWebsite(item);
    }
}
