/*
 * Shows a single comment under a news article. The comment layout is inflated for each new holder,
 * and each bind passes the comment to the holder's setComment. The provider keeps no state of its
 * own, so one instance can serve every comment row.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.NewsCommentHolder;
import com.cynefen.news.model.NewsComment;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class NewsCommentItemProvider extends ItemViewProvider<NewsComment, NewsCommentHolder> {
    @NonNull
    @Override
    protected NewsCommentHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_news_comment,container, false);
        return new NewsCommentHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsCommentHolder holder, @NonNull NewsComment data,
                                    @NonNull TypeItem item) {
        // The TypeItem is ignored; only the comment reaches the holder.
        holder.setComment(data);
    }
}
