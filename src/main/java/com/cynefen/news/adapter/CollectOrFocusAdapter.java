/*
 * Grid adapter for short videos that inflates item_short_video_grid per row and leaves all view
 * filling to CollectOrFocusVideoHolder.bindData. The list is kept by reference, so whoever changes
 * it must notify the adapter.
 */
package com.cynefen.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.holder.CollectOrFocusVideoHolder;
import com.cynefen.news.netsdk.model.ShortVideoItem;

import java.util.ArrayList;

/**
 * 收藏或关注使用
 */
public class CollectOrFocusAdapter extends RecyclerView.Adapter<CollectOrFocusVideoHolder> {

  private ArrayList<ShortVideoItem> datas;

  public CollectOrFocusAdapter(ArrayList<ShortVideoItem> datas) {
    this.datas = datas;
  }

  @Override
  public CollectOrFocusVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_grid, parent, false);
    return new CollectOrFocusVideoHolder(rootView);

  }

  @Override
  public void onBindViewHolder(CollectOrFocusVideoHolder holder, int position) {
    // The local alias adds nothing; the holder already has the right type.
    CollectOrFocusVideoHolder collectShortVideoHolder = holder;
    ShortVideoItem collectedShortVideoItem = datas.get(position);
    collectShortVideoHolder.bindData(collectedShortVideoItem);
  }

  @Override
  public int getItemCount() {
    // The list must be non-null, as there is no null guard here.
    return datas.size();
  }
}
