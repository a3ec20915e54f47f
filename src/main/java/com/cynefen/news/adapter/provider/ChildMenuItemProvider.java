/*
 * Shows a ChildMenuModel row and collapses it when the model has no child menu data, passing the
 * model to ChildMenuHolder in either case.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.holder.ChildMenuHolder;
import com.cynefen.news.model.ChildMenuModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ChildMenuItemProvider extends ItemViewProvider<ChildMenuModel, ChildMenuHolder> {
    @NonNull
    @Override
    protected ChildMenuHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChildMenuHolder(inflater.inflate(R.layout.item_child_menu, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ChildMenuHolder holder, @NonNull ChildMenuModel item, @NonNull TypeItem items) {
        // Null or empty data sets the height to 1 pixel, so the row keeps its place in the list
        // while taking almost no space. Both branches reset the height because holders are
        // recycled, and requestLayout makes the new height take effect.
        if(item.mChildMenuData ==null || item.mChildMenuData.isEmpty()){
            holder.itemView.getLayoutParams().height = 1;
        }else{
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.requestLayout();
        holder.setData(item);
    }
}
