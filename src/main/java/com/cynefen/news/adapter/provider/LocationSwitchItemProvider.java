/*
 * Shows a row for switching location whose click behaviour comes from the model rather than from
 * this provider. Each holder inflates the row once. Each bind attaches the model's listener to the
 * whole row, then passes the model to the holder.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.LocationSwitchItemHolder;
import com.cynefen.news.model.LocationSwitch;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class LocationSwitchItemProvider extends ItemViewProvider<LocationSwitch,LocationSwitchItemHolder>{
    @NonNull
    @Override
    protected LocationSwitchItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_switch_location,container, false);
        return new LocationSwitchItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LocationSwitchItemHolder holder, @NonNull LocationSwitch data, @NonNull TypeItem item) {
        // The model's listener replaces whatever the recycled row had before; a null listener
        // removes the previous one.
        holder.itemView.setOnClickListener(data.getOnClickListener());
        holder.setData(data);
    }
}
