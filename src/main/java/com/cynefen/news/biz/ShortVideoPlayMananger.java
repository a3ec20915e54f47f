/*
 * Keeps one player backend for the whole process and moves its single root view between list-item
 * containers and a full-screen container. initializePlayer must run first: it stores the backend,
 * caches the root view, and turns backend states into ControllerCallback calls and EventBus
 * messages, while the other methods use the backend without null checks. setCurrPlayer hands the
 * view and the active controller to a new item and calls onStop on the old one. mHasPlayList
 * records video IDs, so setAutoPlayVid never picks the same ID twice.
 */
package com.cynefen.news.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.App;
import com.cynefen.news.netsdk.model.EventMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

/**
 * 功能描述:短视频播放器(单例)
 */

public class ShortVideoPlayMananger {
    private final String TAG = "ShortVideoPlayMananger";
    /**
     * Created on the first getInstance call. The end-of-playback reset goes through this instance.
     */
    private static ShortVideoPlayMananger sShortVideoPlayMananger;

    /**
     * The item container that holds the root view outside full screen; closeFullScreen puts the
     * view back here.
     */
    private ViewGroup mVgLastExoPlayerViewGroup;
    /**
     * Cached by initializePlayer; setCurrPlayer reads its parent, so it must be set by then.
     */
    private View mSimpleExoPlayerRootView;//viewgroup or surfaceview
    private ViewGroup fullViewGroup;
    private ControllerCallback controllerCallback;
    private ShortVideoBaseMananger mPlayerMananger;
    /**
     * -1 means no item is bound; isPlaying tests only this.
     */
    private long mCurrPlayingVid = -1;//当前正在播放的哪个视频---id
    private long mAutoPlayVid = -1;//满足条件准备播放的下一个视频----id
    /**
     * Entries are only added, so an ID stays marked for the life of the instance.
     */
    private ArrayList<Long> mHasPlayList = new ArrayList<>();//记录当前页下的播放列表

    public ShortVideoPlayMananger() {
    }

    public static ShortVideoPlayMananger getInstance() {
        if (sShortVideoPlayMananger == null) {
            sShortVideoPlayMananger = new ShortVideoPlayMananger();
        }

        return sShortVideoPlayMananger;
    }

    /**
     * 获取当前正在播放的视频id
     */
    public long getCurrPlayingVid() {
        return mCurrPlayingVid;
    }

    /**
     * Delegates directly, so initializePlayer must have run.
     */
    public long getCurrentPosition() {
        return mPlayerMananger.getCurrentPosition();
    }


    /**
     * @param viewGroup        装载SurfaceView/SimpleExoPlayerView父控件
     * @param videoId          视频id
     * @param controllerCallback UI变化回调
     */
    public void setCurrPlayer(ViewGroup viewGroup, long videoId, ControllerCallback controllerCallback) {
        if (mVgLastExoPlayerViewGroup != null) {
            mVgLastExoPlayerViewGroup.removeAllViews();
        }

        ViewGroup last = (ViewGroup) mSimpleExoPlayerRootView.getParent();
        if (last != null) {
            last.removeAllViews();
        }

        mVgLastExoPlayerViewGroup = viewGroup;

        if (mVgLastExoPlayerViewGroup != null) {
            mVgLastExoPlayerViewGroup.removeAllViews();
            mVgLastExoPlayerViewGroup.addView(mSimpleExoPlayerRootView);
        }

        mCurrPlayingVid = videoId;
        mHasPlayList.add(videoId);

        //停止上一个UI状态
        if (this.controllerCallback != null) {
            this.controllerCallback.onStop();
        }

        this.controllerCallback = controllerCallback;
    }


    /**
     * 停止当前视频播放、外部调用,各种原因
     */
    public void stopPlay() {
        // Cleared first so isPlaying is already false when onStop runs.
        this.mCurrPlayingVid = -1;
        if (this.controllerCallback != null) {
            this.controllerCallback.onStop();
        }

        stopPlayer();
        this.controllerCallback = null;
    }


    /**
     * Posts code 3, the same code as a finished playback, then detaches and forgets the container,
     * so closeFullScreen cannot reattach the view afterwards.
     */
    public void stopPlayer() {
        mPlayerMananger.stopPlayer();

        EventMessage em = new EventMessage();
        em.setCode(3);
        EventBus.getDefault().post(em);

        if (mVgLastExoPlayerViewGroup != null) {
            mVgLastExoPlayerViewGroup.removeAllViews();
        }

        mVgLastExoPlayerViewGroup = null;
    }

    public void pausePlay() {
        mPlayerMananger.pausePlay();
    }


    /**
     * True while an item is bound, even if playback is paused.
     */
    public boolean isPlaying() {
        return getCurrPlayingVid() != -1;
    }

    public void enableController(boolean enable) {
        mPlayerMananger.enableController(enable);
    }

    public void setControllerCallback(ControllerCallback callback) {
        this.controllerCallback = callback;
    }


    /**
     * A view is reported only if the backend accepted the media and an item is bound. The request
     * sends the current ID, "1" and videoId; the response is ignored and errors are only printed.
     */
    public void playMedia(final Context context, String url, String videoId) {
        boolean playFlag=mPlayerMananger.playMedia(context, url, videoId);
        if (playFlag&&mCurrPlayingVid!=-1)
            HttpApiHelper.getShortVideoInstance().view(String.valueOf(mCurrPlayingVid), "1", videoId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(responseData -> {

                    }, Throwable::printStackTrace);
    }


    /**
     * Same reporting rule as the other overload, but playback starts at startPosition.
     */
    public void playMedia(String url, long startPosition, String videoId) {
        boolean playFlag=mPlayerMananger.playMedia(url, startPosition, videoId);
        if (playFlag&&mCurrPlayingVid!=-1)
            HttpApiHelper.getShortVideoInstance().view(String.valueOf(mCurrPlayingVid), "1", videoId)
                .subscribeOn(Schedulers.io())
                .subscribe(responseData -> {

                }, Throwable::printStackTrace);
    }

    public void playLocalMedia(String path) {
        mPlayerMananger.playLocalMedia(path);
    }

    /**
     * Needs a bound item container, because it is cleared before the view moves.
     */
    public void fullScreen(ViewGroup viewGroup) {
        this.fullViewGroup = viewGroup;
        mVgLastExoPlayerViewGroup.removeAllViews();
        this.fullViewGroup.removeAllViews();
        this.fullViewGroup.addView(mSimpleExoPlayerRootView);
    }

    /**
     * Does nothing unless fullScreen ran. fullViewGroup is kept, so calling this again clears it
     * again.
     */
    public void closeFullScreen() {
        if (fullViewGroup != null) {
            fullViewGroup.removeAllViews();

            if (mVgLastExoPlayerViewGroup != null) {
                mVgLastExoPlayerViewGroup.removeAllViews();
                mVgLastExoPlayerViewGroup.addView(mSimpleExoPlayerRootView);
            }
        }
    }


    /**
     * 上一次自动播放视频id
     * 不能重复
     */
    public void setAutoPlayVid(long vid) {
        if (checkHasPlayVid(vid)) return;
        this.mAutoPlayVid = vid;
        mHasPlayList.add(vid);
    }


    public boolean checkHasPlayVid(long vid) {
        return mHasPlayList.contains(vid);
    }

    public long getAutoPlayVid() {
        return mAutoPlayVid;
    }


    /**
     * Checks only the active network; no active network returns false.
     */
    public boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo wifiNetworkInfo = manager.getActiveNetworkInfo();
        return wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isWhenReady() {
        return mPlayerMananger.isWhenReady();
    }


    public boolean isPlayerNull() {
        return mPlayerMananger.isPlayerNull();
    }

    public void setWhenReady(boolean isWhenReady) {
        mPlayerMananger.setWhenReady(isWhenReady);
    }


    public void seekTo(long positionMs) {
        mPlayerMananger.seekTo(positionMs);
    }

    public long getDuration() {
        return mPlayerMananger.getDuration();
    }

    /**
     * Stores the backend, registers the state translator, then caches the root view and wires the
     * full-screen button. All three steps must come before setCurrPlayer or playMedia.
     */
    public void initializePlayer(final Context context, String url, ShortVideoBaseMananger mananger) {
        mPlayerMananger = mananger;

        mPlayerMananger.initializePlayer(context, url, new ShortVideoBaseMananger.PlayerCallback() {
            @Override
            public void callback(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // Code 3 and onEnd are sent only when a controller is bound and playback was
                    // meant to continue.
                    case ShortVideoBaseMananger.STATE_ENDED:
                        if (controllerCallback != null && playWhenReady) {
                            EventMessage em = new EventMessage();
                            em.setCode(3);
                            EventBus.getDefault().post(em);

                            controllerCallback.onEnd();
                        }

                        break;
                    case ShortVideoBaseMananger.STATE_BUFFERING:
                        if (controllerCallback != null) {
                            controllerCallback.onBuffering();
                        }

                        break;
                    case ShortVideoBaseMananger.STATE_PAUSE:
                        if (controllerCallback != null) {
                            controllerCallback.onPause();
                        }
                        break;
                    case ShortVideoBaseMananger.STATE_CONTINUE:
                        if (controllerCallback != null) {
                            controllerCallback.onPlay();
                        }

                        break;
                    // Codes 2 and onReady need a controller, but code 5 is posted for every ready
                    // state.
                    case ShortVideoBaseMananger.STATE_READY:
                        if (controllerCallback != null) {
                            EventMessage em0 = new EventMessage();
                            em0.setCode(2);
                            EventBus.getDefault().post(em0);
                            controllerCallback.onReady(playWhenReady);
                        }

                        EventMessage em = new EventMessage();
                        em.setCode(5);
                        EventBus.getDefault().post(em);
                        break;
                    default:
                        break;
                }

                //播放结束后重置当前播放器
                if (playbackState == ShortVideoBaseMananger.STATE_ENDED) {
                    ShortVideoPlayMananger.getInstance().setCurrPlayer(null, -1, null);
                }


            }
        });

        mSimpleExoPlayerRootView = mPlayerMananger.getRootView();
        // The listener reads the field at click time, so it reaches whichever controller is
        // current then.
        mPlayerMananger.getFullScreenView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllerCallback != null) {
                    controllerCallback.onFullScreen();
                }
            }
        });
    }

    public interface ControllerCallback {

        void onPlay();//播放中

        void onPause();//暂停播放

        void onEnd();//播放完成

        void onBuffering();//加载视频资源中

        void onReady(boolean playWhenReady);//视频准备好

        void onStop();//停止播放，如切换视频

        void onFullScreen();//全屏回调
    }

    /**
     * Always returns 0.
     */
    public int getVideoPlayerType() {
        return 0;
    }


}
