/*
 * Shows one of the user's own short videos as a list row. The short video layout is inflated
 * straight into the holder's constructor, and each bind passes the current item to the holder's
 * setData. No click listener is attached here.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.MyShortVideoItemHolder;
import com.cynefen.news.model.MyShortVideoItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class MyShortVideoItemProvider extends ItemViewProvider<MyShortVideoItem, MyShortVideoItemHolder> {

    @NonNull
    @Override
    protected MyShortVideoItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {
        return new MyShortVideoItemHolder(
                inflater.inflate(R.layout.item_my_shortvideo, parent, false)
        );
    }

    @Override
    protected void onBindViewHolder(@NonNull MyShortVideoItemHolder holder,
                                    @NonNull MyShortVideoItem item, @NonNull TypeItem typeItem) {
        // The row's content comes from this call, so a reused holder is refilled on every bind.
        holder.setData(item);
    }


}
