/*
 * Defines string constants that name traced requests, such as tab lists, article lists, short
 * video lists, short video comments and audio rooms, plus suffixes for marking an event as a
 * success or a failure.
 */
package com.cynefen.news.perf;

public class TraceName {
    public static final String EVENT_SUCCESS = "_success";
    public static final String EVENT_FAILURE = "_failure";

    // 首页tab列表
    public static final String GET_NEWS_TAB = "get_news_tab";
    // 推荐tab列表
    public static final String GET_RECOMMEND_LIST = "get_recommend_list";
    // 视频tab列表
    public static final String GET_SHORT_VIDEO_TAB = "get_short_video_tab";
    // 新闻tab文章列表
    public static final String GET_NEWS_LIST = "get_news_list";
    // 短视频列表
    public static final String GET_SHORT_VIDEO_LIST = "get_short_video_list";
    // 短视频评论列表
    public static final String GET_SHORTVIDEO_COMMENT_LIST = "get_shortvideo_comment_list";
    // 直播间列表
    public static final String GET_AUDIOROOM_LIST = "get_audioroom_list";

}
