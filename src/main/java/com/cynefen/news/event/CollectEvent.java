/*
 * Event pairing a collected News item with the favorite-list holder that shows it, so a receiver
 * can identify the article and also update that row.
 */
package com.cynefen.news.event;

import com.cynefen.news.holder.BaseFavoriteNewsHolder;
import com.cynefen.news.model.News;

public class CollectEvent {
    public News news;

    public BaseFavoriteNewsHolder holder;

    public CollectEvent(News news, BaseFavoriteNewsHolder holder) {
        this.news = news;
        this.holder = holder;
    }
}
