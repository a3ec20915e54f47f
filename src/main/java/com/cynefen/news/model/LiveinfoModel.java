/*
 * Wraps a LiveInfo as a list item, given either directly or taken from a newslist List's liveInfo
 * field.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.newslist.LiveInfo;

import me.drakeet.multitype.ItemContent;

/**
 * Function: 直播信息
 */
public class LiveinfoModel implements ItemContent {
    public LiveInfo liveInfo;

    public LiveinfoModel(LiveInfo li){
        this.liveInfo =li;
    }

    public LiveinfoModel(List list) {
        this.liveInfo = list.liveInfo;
    }

}
