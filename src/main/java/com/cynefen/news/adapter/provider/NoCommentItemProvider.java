/*
 * Shows the placeholder row for a comment list that has no comments. The no-comment layout is
 * inflated for each new holder, and nothing is bound afterwards.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.NoCommentHolder;
import com.cynefen.news.model.NoCommentModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class NoCommentItemProvider extends ItemViewProvider<NoCommentModel, NoCommentHolder>{
    @NonNull
    @Override
    protected NoCommentHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_no_comment,container, false);
        return new NoCommentHolder(view);
    }

    /**
     * The row's look comes from its layout alone, so there is no per-item data to apply and the
     * model goes unused.
     */
    @Override
    protected void onBindViewHolder(@NonNull NoCommentHolder holder, @NonNull NoCommentModel data, @NonNull TypeItem item) {

    }
}
