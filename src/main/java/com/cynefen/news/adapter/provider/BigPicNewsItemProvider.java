/*
 * Renders BigPictureNews items with the item_article_big_images layout. Taps are routed like the
 * basic news rows: video support first, then news, then short video. The short-video case also
 * picks the entrance code from the item's placeid, so the detail screen receives a different code
 * depending on where the item was placed.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.holder.BigPicNewsHolder;
import com.cynefen.news.model.BigPictureNews;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;
import com.cynefen.utils.Constants;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class BigPicNewsItemProvider extends ItemViewProvider<BigPictureNews, BigPicNewsHolder> {

    @NonNull
    @Override
    protected BigPicNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_article_big_images, parent, false);
        return new BigPicNewsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BigPicNewsHolder holder, @NonNull BigPictureNews item, @NonNull TypeItem items) {
        holder.initView(item);
        holder.itemView.setOnClickListener(v -> {
            final List list = item.getList();
            if (SupportBiz.isVideoSupport(list)) {
                YoutubeVideoPlayActivity.start(holder.itemView.getContext(), new VideoNews(list));
            } else if (SupportBiz.isNewsSupport(list)) {
                NewsDetailActivity.start(holder.itemView.getContext(), item);
            }else if(SupportBiz.isShortVideoSupport(list)) {
                // The code starts as ENTRANCE_CODE_NEWS_VIDEO. A placeid of 1600 switches it to
                // ENTRANCE_CODE_NEWS, while 6400 or any other placeid leaves
                // ENTRANCE_CODE_NEWS_VIDEO in place.
                int entranceCode =  Constants.ENTRANCE_CODE_NEWS_VIDEO;
               int placeid = item.getList().placeid;
                if(1600==placeid){
                    entranceCode =  Constants.ENTRANCE_CODE_NEWS;
                }else if(6400==placeid){
                    entranceCode =  Constants.ENTRANCE_CODE_NEWS_VIDEO;
                }
                ShortVideoDetailActivity.start(holder.itemView.getContext(),item.getList().shortvideoId,item.getList().traceId, entranceCode);
            }
        });
    }
}
