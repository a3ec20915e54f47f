/*
 * Another News subtype wrapping a list entry, adding nothing beyond News.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

public class RecommendNews extends News {

    public RecommendNews(List list){
        super(list);
    }
}
