/*
 * Marker row with no state; its type alone identifies the header.
 */
package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

/**
 * 短视频推荐 => header
 */
public class ShortVideoRecommendHeader implements ItemContent{

    public ShortVideoRecommendHeader(){

    }
}
