package com.cynefen.news.biz;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cynefen.news.R;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * Short-video player on Android's own VideoView, as ExoPlayer is not available to this build.
 * The root view holds the video and a control bar (play/pause, played time, seek bar and the
 * full-screen button); while the controller is enabled a tap on the video shows the bar for a
 * few seconds. States go to the PlayerCallback: BUFFERING when a media starts loading or stalls,
 * READY when it is prepared or plays on after a stall, PAUSE / CONTINUE when playWhenReady is set
 * on a prepared media, ENDED at its end.
 */
public class ExoShortVideoPlayMananger extends ShortVideoBaseMananger {

    private static final String TAG = "ExoShortVideoPlay";
    private static final long CONTROLLER_SHOW_MS = 3000;
    private static final long PROGRESS_INTERVAL_MS = 500;

    private Context mContext;
    private VideoView mVideoView;
    private View mController;
    private ImageButton mToggle;
    private SeekBar mSeekBar;
    private TextView mTime;
    private PlayerCallback mCallback;
    private Map<String, String> mHeaders;
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    private boolean mControllerEnabled;
    /**
     * Where to go on when the media is prepared. VideoView releases its MediaPlayer whenever its
     * surface goes away, e.g. when the root view moves to another container, and prepares it
     * again from the start when the surface comes back.
     */
    private long mLastPosition;

    private final Runnable mHideController = new Runnable() {
        @Override
        public void run() {
            mController.setVisibility(View.GONE);
        }
    };

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            if (mPrepared) {
                int duration = mVideoView.getDuration();
                int position = mVideoView.getCurrentPosition();
                if (mVideoView.isPlaying()) {
                    mLastPosition = position;
                }
                mSeekBar.setMax(Math.max(duration, 0));
                mSeekBar.setProgress(position);
                mTime.setText(String.format(Locale.US, "%s / %s", formatTime(position), formatTime(duration)));
            }
            mRootView.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * App passes its name as the second argument; it is sent as the User-Agent of streamed videos.
     */
    @Override
    public void initializePlayer(Context context, String userAgent, PlayerCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
        mHeaders = Collections.singletonMap("User-Agent", userAgent);

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.exo_short_video_play_mananger, null);
        // Fills whichever container ShortVideoPlayMananger adds it to.
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView = (VideoView) mRootView.findViewById(R.id.video_player_surface);
        mController = mRootView.findViewById(R.id.video_player_controller);
        mToggle = (ImageButton) mRootView.findViewById(R.id.video_player_toggle);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.video_player_seek);
        mTime = (TextView) mRootView.findViewById(R.id.video_player_time);
        mFullScreenView = mRootView.findViewById(R.id.video_player_full_screen);

        mVideoView.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mLastPosition > 0) {
                mVideoView.seekTo((int) mLastPosition);
            }
            if (mPlayWhenReady) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
            report(STATE_READY);
        });
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                report(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                report(STATE_READY);
            }
            return false;
        });
        mVideoView.setOnCompletionListener(mp -> {
            mLastPosition = 0;
            report(STATE_ENDED);
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "player error " + what + "/" + extra);
            mPrepared = false;
            Toast.makeText(mContext, mContext.getString(R.string.error_player, what + "/" + extra), Toast.LENGTH_SHORT).show();
            // Handled here, so VideoView shows no dialog of its own.
            return true;
        });

        mRootView.setOnClickListener(v -> {
            if (mControllerEnabled) {
                if (mController.getVisibility() == View.VISIBLE) {
                    hideController();
                } else {
                    showController();
                }
            }
        });
        mToggle.setOnClickListener(v -> {
            setWhenReady(!mPlayWhenReady);
            showController();
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mRootView.removeCallbacks(mHideController);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showController();
            }
        });
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mRootView.post(mUpdateProgress);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mRootView.removeCallbacks(mUpdateProgress);
                mRootView.removeCallbacks(mHideController);
                // The surface goes with the window, and VideoView releases the media with it.
                mPrepared = false;
            }
        });
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public View getFullScreenView() {
        return mFullScreenView;
    }

    @Override
    public boolean playMedia(Context context, String url, String videoId) {
        return playMedia(url, 0, videoId);
    }

    /**
     * Starts loading url and plays it from startPosition once prepared. An empty url plays
     * nothing and gives false.
     */
    @Override
    public boolean playMedia(String url, long startPosition, String videoId) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        startMedia(Uri.parse(url), mHeaders, startPosition);
        return true;
    }

    @Override
    public void playLocalMedia(String path) {
        startMedia(Uri.fromFile(new File(path)), null, 0);
    }

    private void startMedia(Uri uri, Map<String, String> headers, long startPosition) {
        mPrepared = false;
        mPlayWhenReady = true;
        mLastPosition = startPosition;
        mSeekBar.setProgress(0);
        mTime.setText("");
        updateToggle();
        mVideoView.setVideoURI(uri, headers);
        report(STATE_BUFFERING);
    }

    @Override
    public void pausePlay() {
        setWhenReady(false);
    }

    @Override
    public void enableController(boolean enable) {
        mControllerEnabled = enable;
        if (!enable) {
            hideController();
        }
    }

    @Override
    public boolean isWhenReady() {
        return mPlayWhenReady;
    }

    /**
     * Plays or pauses a prepared media; before it is prepared this only decides whether it will
     * play once it is.
     */
    @Override
    public void setWhenReady(boolean isWhenReady) {
        mPlayWhenReady = isWhenReady;
        updateToggle();
        if (!mPrepared) {
            return;
        }
        if (isWhenReady) {
            mVideoView.start();
            report(STATE_CONTINUE);
        } else {
            mLastPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            report(STATE_PAUSE);
        }
    }

    @Override
    public boolean isPlayerNull() {
        return mVideoView == null;
    }

    /**
     * Releases the media; the player stays usable for the next play call.
     */
    @Override
    public void stopPlayer() {
        mPrepared = false;
        mLastPosition = 0;
        mVideoView.stopPlayback();
        // Forgets the uri too, so a surface that comes back does not load the stopped media.
        mVideoView.setVideoURI(null);
        hideController();
    }

    /**
     * Before the media is prepared the position is kept and applied once it is.
     */
    @Override
    public void seekTo(long positionMs) {
        mLastPosition = positionMs;
        mVideoView.seekTo((int) positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * -1 while no media is prepared.
     */
    @Override
    public long getDuration() {
        return mVideoView.getDuration();
    }

    private void report(int state) {
        if (mCallback != null) {
            mCallback.callback(mPlayWhenReady, state);
        }
    }

    private void showController() {
        mController.setVisibility(View.VISIBLE);
        mRootView.removeCallbacks(mHideController);
        mRootView.postDelayed(mHideController, CONTROLLER_SHOW_MS);
    }

    private void hideController() {
        mRootView.removeCallbacks(mHideController);
        mController.setVisibility(View.GONE);
    }

    private void updateToggle() {
        mToggle.setImageResource(mPlayWhenReady ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * m:ss, e.g. 75000 ms gives 1:15; a negative time gives 0:00.
     */
    private static String formatTime(int timeMs) {
        int seconds = Math.max(timeMs, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
