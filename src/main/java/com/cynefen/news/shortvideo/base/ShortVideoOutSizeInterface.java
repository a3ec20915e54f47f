/*
 * Callbacks the host supplies for analytics, login state and the current user id.
 */
package com.cynefen.news.shortvideo.base;

public interface ShortVideoOutSizeInterface {
    //分析
    void analytics(String adj);
    //判断是否登录
    boolean isLogin();

    String getCurrUid();
}
