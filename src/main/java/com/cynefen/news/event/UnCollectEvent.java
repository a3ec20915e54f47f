/*
 * BaseFavoriteNewsHolder.onUnCollect posts this before its delayed request. It carries the news
 * and that holder, so a receiver can update the row or call undoUnCollect.
 */
package com.cynefen.news.event;

import com.cynefen.news.holder.BaseFavoriteNewsHolder;
import com.cynefen.news.model.News;

public class UnCollectEvent {
    public News news;
    public BaseFavoriteNewsHolder holder;

    public UnCollectEvent(News news, BaseFavoriteNewsHolder holder) {
        this.news = news;
        this.holder = holder;
    }
}
