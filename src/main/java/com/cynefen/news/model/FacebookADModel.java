/*
 * Wraps one newslist Ad as a single multitype list item.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.Ad;

import me.drakeet.multitype.ItemContent;

public class FacebookADModel implements ItemContent {
    public Ad adInfo;

    public FacebookADModel(Ad ad) {
        adInfo = ad;
    }
}
