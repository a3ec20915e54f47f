/*
 * Wraps one AdData so an ad can sit in a multitype list.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.AdData;

import me.drakeet.multitype.ItemContent;

public class AdInNewsList implements ItemContent {
    public AdData adData;

    public AdInNewsList(AdData adData) {
        this.adData = adData;
    }
}
