/*
 * Shows the body of a news detail page as one list row. The detail layout is inflated for each new
 * holder, and binding hands the NewsDetailContent to the holder's setDetailData. This provider
 * attaches no click listener.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.NewsDetailContentHolder;
import com.cynefen.news.model.NewsDetailContent;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class NewsDetailContentItemProvider extends ItemViewProvider<NewsDetailContent, NewsDetailContentHolder> {

    @NonNull
    @Override
    protected NewsDetailContentHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup container) {
        return new NewsDetailContentHolder(
                inflater.inflate(R.layout.item_news_detail, container, false)
        );
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsDetailContentHolder holder, @NonNull NewsDetailContent content,
                                    @NonNull TypeItem item) {
        // Every bind applies the whole content again, so a recycled holder shows the newly bound
        // content rather than the previous one.
        holder.setDetailData(content);
    }
}
