/*
 * Shows a three-image news entry and sends a tap to the screen that suits the underlying list
 * record. Each bind fills the holder and installs a listener. At click time, the listener asks
 * SupportBiz about the record, trying video playback first and then the news detail screen.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.holder.MultiPicNewsHolder;
import com.cynefen.news.model.MultiPictureNews;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class MultiPicNewsItemProvider extends ItemViewProvider<MultiPictureNews, MultiPicNewsHolder> {

    @NonNull
    @Override
    protected MultiPicNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_article_three_images, parent, false);
        return new MultiPicNewsHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MultiPicNewsHolder holder, @NonNull MultiPictureNews news,
                                    @NonNull TypeItem item) {
        holder.initView(news);
        holder.itemView.setOnClickListener(v -> {
            List list = news.getList();
            // Video is tested first, so a record that both checks accept opens the player. If
            // neither check accepts it, the tap does nothing.
            if (SupportBiz.isVideoSupport(list)) {
                // The player takes a VideoNews, so one is built from the same record instead of
                // passing the multi-picture item.
                YoutubeVideoPlayActivity.start(holder.itemView.getContext(), new VideoNews(list));
            } else if (SupportBiz.isNewsSupport(list)) {
                NewsDetailActivity.start(holder.itemView.getContext(), news);
            }
        });
    }
}
