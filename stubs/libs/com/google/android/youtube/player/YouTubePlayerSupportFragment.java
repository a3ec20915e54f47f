// Stand-in for the YouTube Android Player API (not served): the player fragment. Nothing is
// streamed; the stand-in player shows the id of the cued video in a plain view.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final StandInPlayer mPlayer = new StandInPlayer();
    private TextView mVideoView;

    /**
     * Reports the player to the listener from the main thread, later, as the real API does. The
     * developer key is not checked: there is no service to check it against.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                listener.onInitializationSuccess(this, mPlayer, false);
            } else {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVideoView = new TextView(inflater.getContext());
        mVideoView.setGravity(Gravity.CENTER);
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoView.setTextColor(Color.WHITE);
        mVideoView.setText(mPlayer.mVideoId);
        return mVideoView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView = null;
    }

    private class StandInPlayer implements YouTubePlayer {
        private String mVideoId;
        private boolean mFullscreen;
        private OnFullscreenListener mFullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            mVideoId = videoId;
            if (mVideoView != null) {
                mVideoView.setText(videoId);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mFullscreenListener = listener;
        }

        /** The view stays where it is; the listener hears of the change as with the real player. */
        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreen != mFullscreen) {
                mFullscreen = fullscreen;
                if (mFullscreenListener != null) {
                    mFullscreenListener.onFullscreen(fullscreen);
                }
            }
        }
    }
}
