/*
 * Event holding a refresh type. The no-argument constructor leaves it at 0, which matches neither
 * REFRESH_TYPE_COLLECT (1) nor REFRESH_TYPE_FOCUS (2).
 */
package com.cynefen.news.event;

public class RefreshShortVideo {
    public static final int REFRESH_TYPE_COLLECT = 1;
    public static final int REFRESH_TYPE_FOCUS = 2;
    public int refreshType;

    public RefreshShortVideo() {

    }

    public RefreshShortVideo(int refreshState) {
        this.refreshType = refreshState;
    }
}
