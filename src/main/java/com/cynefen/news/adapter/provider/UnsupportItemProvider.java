/*
 * Gives UnsupportModel items a row with nothing in it, so an entry of that type can sit in the
 * list without a layout of its own.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.holder.UnSupportHolder;
import com.cynefen.news.model.UnsupportModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class UnsupportItemProvider extends ItemViewProvider<UnsupportModel, UnSupportHolder> {
    @Override
    protected UnSupportHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // A bare View made in code, not inflated, so it has no content or layout resource.
        View view = new View(parent.getContext());
        return new UnSupportHolder(view);
    }

    @Override
    protected void onBindViewHolder(UnSupportHolder holder, UnsupportModel item, TypeItem payload) {

    }
}
