/*
 * Multitype provider that inflates ad_recommand for FacebookADModel items and asks
 * FacebookAdHolder.loadAd to fill the row on every bind.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.holder.FacebookAdHolder;
import com.cynefen.news.model.FacebookADModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class FacebookAdProvider extends ItemViewProvider<FacebookADModel, FacebookAdHolder> {

    @NonNull
    @Override
    protected FacebookAdHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FacebookAdHolder(inflater.inflate(R.layout.ad_recommand,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FacebookAdHolder holder, @NonNull FacebookADModel item, @NonNull TypeItem items) {
        holder.loadAd(item);
    }

}
