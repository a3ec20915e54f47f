/*
 * Multitype provider that shows AdInNewsList entries in news lists, inflating item_facebook_ad and
 * letting AdHolder.loadData fill each row whenever it is bound.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.holder.AdHolder;
import com.cynefen.news.model.AdInNewsList;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class AdItemProvider extends ItemViewProvider<AdInNewsList, AdHolder> {
    @NonNull
    @Override
    protected AdHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_facebook_ad, parent, false);
        return new AdHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AdHolder holder, @NonNull AdInNewsList item, @NonNull TypeItem items) {
        holder.loadData(item);
    }

}
