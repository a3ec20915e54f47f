package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.model.MyFirstVideoItem;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

/**
 * The tile that leads the own video grid (MyVideoFragment with isMine): a cell of the grid's size
 * with no video in it. It carries no data, so binding has nothing to set.
 */
public class MyFirstVideoItemProvider extends ItemViewProvider<MyFirstVideoItem, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_my_shortvideo, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull MyFirstVideoItem item, @NonNull TypeItem typeItem) {
    }
}
