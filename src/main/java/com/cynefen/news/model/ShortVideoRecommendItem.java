/*
 * Row holding one or two ShortVideo entries plus a count; the single-video constructor leaves
 * mShortVideo2 null, so readers must check it.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.ShortVideo;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

public class ShortVideoRecommendItem implements ItemContent,Serializable {

    public ShortVideo mShortVideo1;

    public ShortVideo mShortVideo2;

    /**
     * Stored as passed; neither constructor derives it from the videos.
     */
    public int mCount;


    public ShortVideoRecommendItem(ShortVideo item1,ShortVideo item2,int count){
        mShortVideo1 = item1;
        mShortVideo2 = item2;
        mCount = count;
    }

    public ShortVideoRecommendItem(ShortVideo item,int count){
        mShortVideo1 = item;
        mCount = count;
    }
}
