/*
 * Multitype provider that inflates item_title_comment for CommentTitleModel items. Its bind step
 * is empty, so the row shows only what the layout defines and no field of the model is read.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.holder.CommentTitleHolder;
import com.cynefen.news.model.CommentTitleModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class CommentTitleItemProvider extends ItemViewProvider<CommentTitleModel, CommentTitleHolder> {
    @NonNull
    @Override
    protected CommentTitleHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CommentTitleHolder(inflater.inflate(R.layout.item_title_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentTitleHolder holder, @NonNull CommentTitleModel item, @NonNull TypeItem items) {

    }
}
