/*
 * Holds one server flag, anymous_post, that switches anonymous posting for short videos.
 */
package com.cynefen.news.netsdk.model;

public class ShortVideoConfig {

    /**
     * 是否开启匿名模式 只适用于短视频
     */
    public boolean anymous_post;
}
