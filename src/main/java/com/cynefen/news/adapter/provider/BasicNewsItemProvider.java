/*
 * Renders BasicNews items with the item_article layout and routes taps to a screen picked from the
 * item's list data. The SupportBiz checks run in a fixed order: video support opens the YouTube
 * player, news support opens NewsDetailActivity, and short-video support opens
 * ShortVideoDetailActivity with the news entrance code. Because of that order, an item that passes
 * more than one check goes to the first match. A tap on an item that passes none does nothing.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.holder.BasicNewsHolder;
import com.cynefen.news.model.BasicNews;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;
import com.cynefen.utils.Constants;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class BasicNewsItemProvider extends ItemViewProvider<BasicNews, BasicNewsHolder> {

    @NonNull
    @Override
    protected BasicNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_article, parent, false);
        return new BasicNewsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BasicNewsHolder holder, @NonNull BasicNews item, @NonNull TypeItem items) {
        holder.initView(item);
        // The listener is replaced on each bind so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            final List list = item.getList();
            if (SupportBiz.isVideoSupport(list)) {
                YoutubeVideoPlayActivity.start(holder.itemView.getContext(), new VideoNews(list));
            } else if (SupportBiz.isNewsSupport(list)) {
                NewsDetailActivity.start(holder.itemView.getContext(), item);
            }else if(SupportBiz.isShortVideoSupport(list)){
                ShortVideoDetailActivity.start(holder.itemView.getContext(),item.getList().shortvideoId,item.getList().traceId, Constants.ENTRANCE_CODE_NEWS);
            }
        });
    }
}
