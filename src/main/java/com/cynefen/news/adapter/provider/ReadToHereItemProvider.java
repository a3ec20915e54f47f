/*
 * Shows the "read up to here" marker row; tapping it calls refresh on the bound model. The row is
 * inflated from its own layout, and nothing else is drawn from the data.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ReadToHereHolder;
import com.cynefen.news.model.ReadToHere;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ReadToHereItemProvider extends ItemViewProvider<ReadToHere, ReadToHereHolder>{
    @NonNull
    @Override
    protected ReadToHereHolder onCreateViewHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_read_to_here,container, false);
        return new ReadToHereHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ReadToHereHolder holder,@NonNull ReadToHere data,@NonNull TypeItem item) {
        // The listener captures this bind's model, so a recycled marker row refreshes through the
        // model it now shows.
        holder.itemView.setOnClickListener(v -> data.refresh());
    }
}
