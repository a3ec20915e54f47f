/*
 * List item pairing a News with its detail Data, both stored as given at construction.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newsdetail.Data;

import me.drakeet.multitype.ItemContent;

public class NewsDetailContent implements ItemContent {

    public News news;
    public Data newsDetail;

    public NewsDetailContent(final News news, final Data newsDetail) {
        this.news = news;
        this.newsDetail = newsDetail;
    }
}
