/*
 * News subtype built by NewsFactory for entries passing isPassageSupport.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

public class PassageNews extends News {

    public PassageNews(List list) {
        super(list);
    }

}
