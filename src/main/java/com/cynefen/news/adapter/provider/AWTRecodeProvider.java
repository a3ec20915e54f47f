/*
 * Multitype provider that inflates item_awt_recode for AWTRecodeBean items and hands each bound
 * item straight to AWTRecodeHolder.setData, so all display logic sits in that holder.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.holder.AWTRecodeHolder;
import com.cynefen.news.netsdk.model.AWTRecodeBean;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class AWTRecodeProvider extends ItemViewProvider<AWTRecodeBean, AWTRecodeHolder> {


    @NonNull
    @Override
    protected AWTRecodeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AWTRecodeHolder(inflater.inflate(R.layout.item_awt_recode, parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AWTRecodeHolder holder, @NonNull AWTRecodeBean item, @NonNull TypeItem items) {
        holder.setData(item);
    }
}
