/*
 * BasicNews subclass adding only its own type for favorites lists.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

public class FavoriteBasicNews extends BasicNews {
    public FavoriteBasicNews(List list) {
        super(list);
    }
}
