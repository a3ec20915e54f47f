/*
 * News subtype, also declared Serializable and ItemContent, adding no state of its own.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

public class VideoNews extends News implements Serializable, ItemContent {


    public VideoNews(List list) {
        super(list);
    }
}
