/*
 * News subclass adding only its own type, so lists can tell it apart.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

public class BasicNews extends News {

    public BasicNews(List list) {
        super(list);
    }
}
