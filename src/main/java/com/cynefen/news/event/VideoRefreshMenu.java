/*
 * Event carrying a VideoMenus instance, the video counterpart of RefreshMenu's Menus payload.
 */
package com.cynefen.news.event;

import com.cynefen.news.netsdk.model.menus.VideoMenus;

public class VideoRefreshMenu {
    public VideoMenus videoMenus;

    public VideoRefreshMenu(VideoMenus videoMenus) {
        this.videoMenus = videoMenus;
    }

}
