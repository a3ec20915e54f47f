/*
 * Maps a video menu to its tab. NewsMenu builds a VideoListFragment from the menu's url and uses
 * the menu's name as the title. Each getFragment call creates a new fragment.
 */
package com.cynefen.news.model;

import androidx.fragment.app.Fragment;

import com.cynefen.news.netsdk.model.menus.VideoMenu;
import com.cynefen.news.ui.VideoListFragment;

public interface IVideoMenu {
    Fragment getFragment();

    String getTitle();

    class NewsMenu implements IVideoMenu {
        VideoMenu videoMenu;

        public NewsMenu(VideoMenu videoMenu) {
            this.videoMenu = videoMenu;
        }

        public VideoMenu getMenu() {
            return videoMenu;
        }

        @Override
        public Fragment getFragment() {
            return VideoListFragment.newInstance(videoMenu.url);
        }

        @Override
        public String getTitle() {
            return videoMenu.name;
        }
    }
}
