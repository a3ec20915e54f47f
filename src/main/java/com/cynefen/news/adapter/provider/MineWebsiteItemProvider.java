/*
 * Shows a followed-website entry. The focus website layout is inflated per holder, and each bind
 * hands the current item to the holder's setWebsite. This provider attaches no click listener.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.MineWebsiteHolder;
import com.cynefen.news.model.MineWebsiteItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class MineWebsiteItemProvider extends ItemViewProvider<MineWebsiteItem, MineWebsiteHolder> {

    @NonNull
    @Override
    protected MineWebsiteHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mine_focus_website, parent, false);
        return new MineWebsiteHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MineWebsiteHolder holder, @NonNull MineWebsiteItem item,
                                    @NonNull TypeItem typeItem) {
        // The parameter named item is the data model. The TypeItem is named typeItem to avoid the
        // clash and goes unused.
        holder.setWebsite(item);
    }
}
