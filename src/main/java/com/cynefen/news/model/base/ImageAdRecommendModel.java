/*
 * Wraps a single Ad record as a multitype ItemContent, the item type that library's list adapters
 * bind.
 */
package com.cynefen.news.model.base;

import com.cynefen.news.netsdk.model.newslist.Ad;

import me.drakeet.multitype.ItemContent;

public class ImageAdRecommendModel implements ItemContent {

    public Ad adInfo;

    public ImageAdRecommendModel(Ad adInfo) {
        this.adInfo = adInfo;
    }
}
