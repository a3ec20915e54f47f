/*
 * Abstract player backend for short videos. It defines the state codes an implementation reports
 * through PlayerCallback and the operations ShortVideoPlayMananger forwards to it. Implementations
 * supply a root view that the manager moves between containers and a full-screen button view.
 */
package com.cynefen.news.biz;

import android.content.Context;
import android.view.View;

/**
 * 功能描述:短视频播放器基类
 */

public abstract class ShortVideoBaseMananger {

    /**
     * These values arrive as playbackState; ShortVideoPlayMananger switches on them and ignores
     * any other value.
     */
    public static final int STATE_BUFFERING = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_ENDED = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_CONTINUE = 4;

    /**
     * Backing fields for getFullScreenView and getRootView, left for subclasses to fill.
     */
    protected View mFullScreenView;
    protected View mRootView;


    /**
     * Callback for the event when the player state changes so we can update the UI
     */
    public interface PlayerCallback {
        /**
         * @param playbackState {@link #STATE_BUFFERING}
         *                      {@link #STATE_READY}
         *                      {@link #STATE_ENDED}
         *                      {@link #STATE_PAUSE}
         *                      {@link #STATE_CONTINUE}
         */
        void callback(boolean playWhenReady, int playbackState);
    }


    /**
     * 暂停播放
     */
    public abstract void pausePlay();

    public abstract void enableController(boolean enable);

    public abstract void playLocalMedia(String path);

    public abstract View getRootView();

    public abstract View getFullScreenView();

    /**
     * The return value matters: ShortVideoPlayMananger reports a view to the server only when this
     * returns true.
     */
    public abstract boolean playMedia(Context context, String url, String videoId);

    public abstract boolean playMedia(String url, long startPosition, String videoId);

    public abstract boolean isWhenReady();

    public abstract void setWhenReady(boolean isWhenReady);


    public abstract boolean isPlayerNull();

    public abstract void stopPlayer();

    public abstract void seekTo(long positionMs);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    /**
     * The callback given here is the only path by which state changes reach the manager.
     */
    public abstract void initializePlayer(final Context context, String url, PlayerCallback callback);


}
