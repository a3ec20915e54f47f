/*
 * Holds one VideoView for the whole process so any caller can pause it; pause does nothing until a
 * view is set.
 */
package com.cynefen.news.biz;

import android.widget.VideoView;

public enum SingleVideoPlayerManager {
    INSTANCE;

    private VideoView mVideoView;

    public void setCurrentVideoView(VideoView view) {
        mVideoView = view;
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void pause(){
        if(mVideoView != null){
            mVideoView.pause();
        }
    }
}
