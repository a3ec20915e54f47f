/*
 * Shows one comment entry from the message list. It inflates the comment message layout for each
 * new holder and leaves all binding to the holder's loadData with the current comment. No click
 * listener is attached here.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.MessageCommentHolder;
import com.cynefen.news.model.MessageComment;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class MessageCommentItemProvider extends ItemViewProvider<MessageComment, MessageCommentHolder> {
    @NonNull
    @Override
    protected MessageCommentHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_msg_comment, container, false);
        return new MessageCommentHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageCommentHolder holder, @NonNull MessageComment data,
                                    @NonNull TypeItem item) {
        // Runs on each bind, including when a holder is reused for a different comment, so what
        // the row shows comes from this call.
        holder.loadData(data);
    }
}
