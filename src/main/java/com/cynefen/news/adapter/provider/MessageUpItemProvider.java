/*
 * Shows one "up" entry from the message list, built like the comment message provider. A dedicated
 * layout is inflated per holder, and binding is left to the holder's loadData. No click listener
 * is attached here.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.MessageUpHolder;
import com.cynefen.news.model.MessageUp;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class MessageUpItemProvider extends ItemViewProvider<MessageUp, MessageUpHolder> {
    @NonNull
    @Override
    protected MessageUpHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_msg_up, container, false);
        return new MessageUpHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageUpHolder holder, @NonNull MessageUp data,
                                    @NonNull TypeItem item) {
        // The TypeItem argument is unused; only the MessageUp model reaches the holder.
        holder.loadData(data);
    }
}
