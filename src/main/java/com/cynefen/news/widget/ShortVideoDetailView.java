/*
 * Shows a single short video with its stats. It also drives playback through the shared
 * ShortVideoPlayMananger singleton and offers an end-of-video menu. setData fills the stats and
 * calls play, which binds this view's container and callback to the manager. The callback's ready
 * event leads to onPlayerReady, which records load time and hides the thumbnail. Its end event
 * leads to playAdVideo, then showEndMenu and setTimeBack. When a suggested video was given through
 * setCommentVideo, setTimeBack starts a five-second countdown that moves to the next video.
 * hideVideoDetail and showVideoDetail switch the video area between full-screen and
 * one-third-height layouts.
 */
package com.cynefen.news.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cynefen.common.utils.PreferencesUtil;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.model.ShortVideoDetail;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.utils.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that onClick can handle all the end-menu buttons in one switch on
 * the view id.
 */
public class ShortVideoDetailView extends LinearLayout implements View.OnClickListener {

    private final String TAG = "ShortVideoDetailView";

    private Context mContext;

    /**
     * Playback position to seek to once the player is ready; -1 means no seek is pending, and
     * onPlayerReady resets it to -1 after using it.
     */
    public long mInintPosition = -1;

    private FrameLayout flContent;

    /**
     * init binds this field and flContent to the same R.id.flContent, so both names refer to one
     * view.
     */
    private FrameLayout mFlContent;
    private LinearLayout flVideoContent;
    private LinearLayout llControlbg;

    /**
     * Suggested next video for the end menu; while it is null, setTimeBack hides the suggestion
     * and never starts the countdown.
     */
    private ShortVideo commentShortVideo;

    public TextView mTvLikeNum;
    public TextView mTvCommentCount;
    public TextView mTvCreatedTime;
    public TextView mTvViewNum;
    public TextView mTvDesc;
    private PreferencesUtil TopicWordSp;
    private ImageView playAgain;
    private ImageView cover;
    private TextView content;
    private TextView countDown;
    private TextView adTime;

    public LinearLayout closeAd;

    private ImageView closeFullScreen;
    private View.OnClickListener closeListener;
    private View.OnClickListener fullListener;

    public ImageView mIvThumb;
    public ProgressBar mProgressbar;
    private View videoDetail;
    private String vid;
    private String videoPicture;

    /**
     * init inflates this layout; field initializers run after super() returns, so the value is
     * already set when the constructors call init.
     */
    private int layout = R.layout.item_short_video_detail;

    private final int UP_TIME = 1000;
    private boolean screenFlag = false;
    private boolean playFlag = false;
    /**
     * play sets this to true each time, so only the first ready event of each playback records
     * load time and analytics.
     */
    private boolean isFirst = true;

    private ShortVideoDetail mShortVideoDetail;

    /**
     * Set by the end callback and cleared by play and onPlayerReady; playAgain uses it to choose
     * between restarting from the beginning and resuming.
     */
    private boolean isEnd = false;
    private OnVideoMenuClickListener onVideoMenuClickListener;

    private final int DISMISS_PLAYER_TOOL = 1001;
    /**
     * The only message code that the handler below acts on.
     */
    private final int DISMISS_AD_VIDEO = 1002;
    private boolean isReady = false;
    private long startTime;
    private VideoView videoView;
    private RelativeLayout adContent;
    private long duration;
    private long loadTime;
    private long readyTime;
    List<String> listWordBefore = new ArrayList<>();
    private int playTimes = 1;

    public ShortVideoDetailView(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View view) {
        // The close button hides the suggestion, the cover and text move to the next video, and
        // play-again hides the whole end menu. Each of these stops the countdown, because
        // otherwise its onFinish would still call onNextClicked.
        switch (view.getId()) {
            case R.id.endMenu_close:
                isCountDownShow = false;
                timer.cancel();
                findViewById(R.id.endMenu_videoContent).setVisibility(View.GONE);
                break;
            case R.id.endMenu_cover:
            case R.id.endMenu_content:
                // Next is handled only when a listener exists; without one the countdown keeps
                // running and the suggestion stays visible.
                if (onVideoMenuClickListener != null) {
                    isCountDownShow = false;
                    timer.cancel();
                    onVideoMenuClickListener.onNextClicked();
                    findViewById(R.id.endMenu_videoContent).setVisibility(View.GONE);
                }
                break;
            case R.id.endMenu_favorite:
                if (onVideoMenuClickListener != null) {
                    onVideoMenuClickListener.onFavoriteClicked();
                }
                break;
            case R.id.endMenu_playAgain:
                isCountDownShow = false;
                timer.cancel();
                findViewById(R.id.video_detail_endMenu).setVisibility(GONE);
                playAgain();
                break;
            case R.id.endMenu_share:
                if (onVideoMenuClickListener != null) {
                    onVideoMenuClickListener.onShareClicked();
                }
                break;
        }
    }

    /**
     * Every view lookup has to come after the inflate call, because findViewById searches only the
     * views that were inflated into this layout.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(layout, this);
        mContext = context;
        TopicWordSp = new PreferencesUtil(getContext());
        flContent = (FrameLayout) findViewById(R.id.flContent);
        flVideoContent = (LinearLayout) findViewById(R.id.flVideoContent);
        llControlbg = (LinearLayout) findViewById(R.id.llControlbg);
        mFlContent = (FrameLayout) findViewById(R.id.flContent);
        mTvLikeNum = (TextView) findViewById(R.id.tvLikeNum);
        mTvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        mTvCreatedTime = (TextView) findViewById(R.id.tvCreatedTime);
        mTvViewNum = (TextView) findViewById(R.id.tvViewNum);
        mTvDesc = (TextView) findViewById(R.id.tvDesc);
        adTime = (TextView) findViewById(R.id.ad_time);
        mIvThumb = (ImageView) findViewById(R.id.ivThumb);
        mProgressbar = (ProgressBar) findViewById(R.id.pb);
        videoDetail = findViewById(R.id.video_detail_msg);
        closeFullScreen = (ImageView) findViewById(R.id.short_video_closeFullScreen);
        playAgain = (ImageView) findViewById(R.id.short_video_play);
        adContent = (RelativeLayout) findViewById(R.id.video_detail_ad);
        cover = (ImageView) findViewById(R.id.endMenu_cover);
        closeAd = (LinearLayout) findViewById(R.id.close_ad);
        content = (TextView) findViewById(R.id.endMenu_content);
        countDown = (TextView) findViewById(R.id.endMenu_countDown);
        findViewById(R.id.endMenu_close).setOnClickListener(this);
        findViewById(R.id.endMenu_favorite).setOnClickListener(this);
        findViewById(R.id.endMenu_share).setOnClickListener(this);
        findViewById(R.id.endMenu_playAgain).setOnClickListener(this);
        content.setOnClickListener(this);
        cover.setOnClickListener(this);

        initTypeFace(mTvLikeNum);
        initTypeFace(mTvCommentCount);
        initTypeFace(mTvCreatedTime);
        initTypeFace(mTvViewNum);
        initTypeFace(content);

        listWordBefore = TopicWordSp.getVideoDetailTopicPreferences();
        // The close-full-screen button only forwards to the listener set through
        // setCloseFullScreenListener, and it does nothing when no listener has been set.
        closeFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        // The overlay play button uses the same pause, resume or restart logic as the end menu's
        // play-again, and then hides itself.
        playAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAgain();
                playAgain.setVisibility(View.GONE);
            }

        });

    }

    /**
     * The end menu is hidden before the equality check. Calling this again with an equal detail
     * therefore only clears the menu, and playback is not restarted.
     */
    public void setData(final ShortVideoDetail shortVideoDetail) {
        findViewById(R.id.video_detail_endMenu).setVisibility(View.GONE);
        if (mShortVideoDetail != null && shortVideoDetail.equals(mShortVideoDetail)) {
            return;
        }
        // Marks the start of loading; onPlayerReady subtracts this to get loadTime.
        startTime = System.currentTimeMillis();
        isReady = false;
        // The video area is set to the full screen width and one third of the screen height. For
        // example, a 1080x1920 display gives 1080x640, because 1920/3 = 640.
        ViewGroup.LayoutParams layoutParams = flContent.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        layoutParams.height = height;
        layoutParams.width = width;
        flContent.setLayoutParams(layoutParams);
        flContent.requestLayout();
        mShortVideoDetail = shortVideoDetail;

        ShortVideo shortVideo = shortVideoDetail.getShortVideo();
        vid = shortVideo.vid + "";
        ImageLoader.load(mContext, OSSUtils.getThumbUrl(shortVideo.thumb), mIvThumb, true, -1);
        videoPicture = shortVideo.thumb;
        mTvLikeNum.setText(String.valueOf(shortVideo.like));
        mTvCommentCount.setText(String.valueOf(shortVideo.comment_num));
        mTvCreatedTime.setText(UIUtils.dateTimeToString(mContext, shortVideo.created_time));
        mTvViewNum.setText(String.valueOf(shortVideo.see_num));
        // The progress bar stays visible until onPlayerReady hides it, or until the end callback
        // does.
        mProgressbar.setVisibility(VISIBLE);
        play(shortVideo);
    }

    /**
     * This acts as a toggle. If the manager reports play-when-ready, it pauses. If the video has
     * ended, it notifies onVideoAgain, resets startTime so the next load is timed from now, and
     * restarts the current video. Otherwise it resumes. It returns at once when the manager has no
     * player.
     */
    public void playAgain() {
        if (ShortVideoPlayMananger.getInstance().isPlayerNull()) {
            return;
        }
        if (ShortVideoPlayMananger.getInstance().isWhenReady()) {
            pausePlay();
        } else {
            if (isEnd) {
                if (onVideoMenuClickListener != null) {
                    onVideoMenuClickListener.onVideoAgain();
                }
                startTime = System.currentTimeMillis();
                play(mShortVideoDetail.getShortVideo());
            } else {
                continuePlay();
            }
        }
    }

    /**
     * It returns at once for null. It resets the end and first-ready flags, stops whatever the
     * manager is playing, attaches flVideoContent and this view's callback under the video id, and
     * then starts the remote URL.
     */
    public void play(final ShortVideo shortVideo) {
        if (shortVideo == null) {
            return;
        }
        isEnd = false;
        isFirst = true;
        String videoUrl = OSSUtils.getUrl(shortVideo.video);
        ShortVideoPlayMananger.getInstance().stopPlay();
        ShortVideoPlayMananger.getInstance().setCurrPlayer(flVideoContent, shortVideo.vid, callback);
        ShortVideoPlayMananger.getInstance().playMedia(getContext(), videoUrl, shortVideo.traceId);
    }

    /**
     * Only the buffering, ready, end and full-screen events change this view; play, pause and stop
     * do nothing.
     */
    private ShortVideoPlayMananger.ControllerCallback callback = new ShortVideoPlayMananger.ControllerCallback() {
        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onBuffering() {
            mProgressbar.setVisibility(VISIBLE);
        }

        @Override
        public void onReady(boolean playWhenReady) {
            onPlayerReady();
        }

        @Override
        public void onEnd() {
            // On end, the player is set not to play when ready and rewound to zero, and the
            // thumbnail is shown again. Then either the local ad or the end menu follows.
            isEnd = true;
            playFlag = false;
            ShortVideoPlayMananger.getInstance().setWhenReady(false);
            mProgressbar.setVisibility(INVISIBLE);
            mIvThumb.setVisibility(VISIBLE);
            ShortVideoPlayMananger.getInstance().seekTo(0L);
            playAdVideo();

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onFullScreen() {
            // The listener gets a null view, so anything set through setFullScreenListener must
            // not use its argument.
            if (fullListener != null) {
                fullListener.onClick(null);
            }
        }
    };

    /**
     * On DISMISS_AD_VIDEO it hides and empties the ad container and drops the VideoView, so
     * playAdVideo builds a new one next time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS_AD_VIDEO) {
                adContent.setVisibility(INVISIBLE);
                adContent.removeAllViews();
                videoView = null;
            }
        }
    };

    /**
     * The duration is refreshed on every ready event. Load time is bucketed with inclusive upper
     * bounds: 1000 ms counts as 1S, 2500 ms fails the 1000 and 2000 checks and counts as 3S, and
     * anything over 5000 ms counts as SHORTVIDEO_LOADING_S.
     */
    private void onPlayerReady() {
        duration = ShortVideoPlayMananger.getInstance().getDuration();
        if (isFirst) {
            readyTime = System.currentTimeMillis();
            loadTime = System.currentTimeMillis() - startTime;
            if (loadTime <= 1000) {
                Analytics.INSTANCE.event("SHORTVIDEO_LOADING_1S");
            } else if (loadTime <= 2000) {
                Analytics.INSTANCE.event("SHORTVIDEO_LOADING_2S");
            } else if (loadTime <= 3000) {
                Analytics.INSTANCE.event("SHORTVIDEO_LOADING_3S");
            } else if (loadTime <= 4000) {
                Analytics.INSTANCE.event("SHORTVIDEO_LOADING_4S");
            } else if (loadTime <= 5000) {
                Analytics.INSTANCE.event("SHORTVIDEO_LOADING_5S");
            } else {
                Analytics.INSTANCE.event("SHORTVIDEO_LOADING_S");
            }
            isFirst = false;
            playFlag = true;
        }

        // A pending start position is applied only once, and the reset to -1 stops later ready
        // events, such as ones after buffering, from seeking again.
        if (mInintPosition != -1) {
            ShortVideoPlayMananger.getInstance().seekTo(mInintPosition);
            mInintPosition = -1;
        }
        isEnd = false;
        isReady = true;
        mIvThumb.setVisibility(INVISIBLE);
        mProgressbar.setVisibility(INVISIBLE);
    }

    /**
     * Playback is paused through the play-when-ready flag, and only when the manager has a player.
     */
    public void pausePlay() {
        Log.i(TAG, "==PAUSE PLAY==");
        if (!ShortVideoPlayMananger.getInstance().isPlayerNull())
            ShortVideoPlayMananger.getInstance().setWhenReady(false);
        playFlag = false;
    }

    /**
     * The thumbnail is hidden only when it is currently shown, and then playback is set to
     * continue when ready.
     */
    public void continuePlay() {
        Log.i(TAG, "==CONTINUE PLAY==");
        if (mIvThumb.isShown()) {
            mIvThumb.setVisibility(View.GONE);
        }
        ShortVideoPlayMananger.getInstance().setWhenReady(true);
        playFlag = true;
    }

    public boolean isReady() {
        return isReady;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    /**
     * Only clears playFlag; the manager's player is not stopped here.
     */
    public void release() {
        playFlag = false;
    }

    /**
     * Length in milliseconds of adTimer, which ticks once per second.
     */
    private int adTimeLimit = 3000;

    /**
     * Plays the local ad video if it exists, otherwise shows the end menu right away.
     */
    public void playAdVideo() {
        // The ad is a fixed file on external storage. If the file is missing, the end menu is
        // shown straight away.
        final File file = new File(Environment.getExternalStorageDirectory() + "/fala_video.mp4");
        if (file.exists()) {
            adContent.setVisibility(VISIBLE);
            if (videoView == null) {
                videoView = new VideoView(getContext());
            }
            // The ad is played through the same manager as the main video. The main video is
            // stopped first, and adContent is then attached with id -1 and a callback whose only
            // action is on end.
            ShortVideoPlayMananger.getInstance().stopPlay();
            ShortVideoPlayMananger.getInstance().setWhenReady(true);
            ShortVideoPlayMananger.getInstance().setCurrPlayer(adContent, -1, new ShortVideoPlayMananger.ControllerCallback() {
                @Override
                public void onPlay() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onBuffering() {

                }

                @Override
                public void onReady(boolean playWhenReady) {

                }

                @Override
                public void onEnd() {
                    // When the ad ends, its container is hidden, playback is set not to play when
                    // ready, and the end menu is shown, so the end menu always comes after the ad.
                    adContent.setVisibility(GONE);
                    ShortVideoPlayMananger.getInstance().setWhenReady(false);
                    showEndMenu();
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onFullScreen() {

                }
            });
            ShortVideoPlayMananger.getInstance().playLocalMedia(Environment.getExternalStorageDirectory() + "/fala_video.mp4");
        } else {
            showEndMenu();
        }
    }

    /**
     * Tells the listener that the video ended, hides the ad container and shows the countdown row
     * before setTimeBack fills in the menu.
     */
    private void showEndMenu() {
        if (onVideoMenuClickListener != null) {
            onVideoMenuClickListener.onVideoEnd();
        }
        adContent.setVisibility(GONE);
        findViewById(R.id.ll_countDown).setVisibility(VISIBLE);
        setTimeBack();
    }

    /**
     * Reloads the original thumbnail from videoPicture and shows the end menu. If a suggested
     * video is set, it starts the five-second countdown and shows the suggestion's thumbnail and
     * text.
     */
    private void setTimeBack() {
        ImageLoader.load(App.getInstance(), OSSUtils.getThumbUrl(videoPicture), mIvThumb, true, -1);
        adTime.setVisibility(GONE);
        findViewById(R.id.video_detail_endMenu).setVisibility(VISIBLE);
        if (commentShortVideo != null) {
            isCountDownShow = true;
            timer.start();
            findViewById(R.id.endMenu_videoContent).setVisibility(View.VISIBLE);
            ImageLoader.load(getContext().getApplicationContext(), OSSUtils.getThumbUrl(commentShortVideo.thumb), cover);
            content.setText(commentShortVideo.right_desc);
        } else {
            findViewById(R.id.endMenu_videoContent).setVisibility(View.GONE);
        }
    }

    /**
     * Enters full screen: it hides the description, time and details, shows the close button and
     * makes the content fill the whole display, for example 1080x1920.
     */
    public void hideVideoDetail() {
        mTvDesc.setVisibility(View.GONE);
        mTvCreatedTime.setVisibility(View.GONE);
        videoDetail.setVisibility(View.GONE);
        closeFullScreen.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = mFlContent.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        layoutParams.height = height;
        layoutParams.width = width;
        mFlContent.setLayoutParams(layoutParams);
        mFlContent.requestLayout();
        isFullScreen = true;
    }

    /**
     * Returns to the one-third height used by setData. It does not make the description, time or
     * details visible again.
     */
    public void showVideoDetail() {
        closeFullScreen.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = flContent.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        layoutParams.height = height;
        layoutParams.width = width;
        flContent.setLayoutParams(layoutParams);
        flContent.requestLayout();
        isFullScreen = false;
    }

    public void setCloseFullScreenListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setFullScreenListener(View.OnClickListener listener) {
        fullListener = listener;
    }

    private static void initTypeFace(TextView textView) {
        UIUtils.setTitleTypeFace(textView.getContext(), textView, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    public void setOnVideoMenuClickListener(OnVideoMenuClickListener listener) {
        this.onVideoMenuClickListener = listener;
    }

    /**
     * Callbacks to the host for end-menu actions and playback milestones. Each call site checks
     * for a null listener first.
     */
    public interface OnVideoMenuClickListener {
        void onFavoriteClicked();

        void onVideoEnd();

        void onVideoAgain();

        void onShareClicked();

        void onNextClicked();
    }

    /**
     * True while the countdown started by setTimeBack may be running; cancelCountDown acts only
     * when this is set.
     */
    private boolean isCountDownShow = false;

    public void setCommentVideo(ShortVideo shortVideo) {
        commentShortVideo = shortVideo;
    }

    /**
     * Runs for 5000 ms and ticks every 1000 ms. (int) l / 1000 casts before dividing, and integer
     * division truncates, so a tick at 4998 ms shows 4.
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {
            String localTimeStr = mContext.getString(R.string.time_later, (int) l / 1000);
            countDown.setText(localTimeStr);
        }

        @Override
        public void onFinish() {
            // When the countdown finishes, it moves to the next video only if a listener is set;
            // otherwise the suggestion stays visible.
            if (onVideoMenuClickListener != null) {
                onVideoMenuClickListener.onNextClicked();
                findViewById(R.id.endMenu_videoContent).setVisibility(View.GONE);
            }
        }
    };
    /**
     * Ad countdown of adTimeLimit milliseconds that shows the advertising label followed by the
     * seconds left, truncated as in the timer above.
     */
    private CountDownTimer adTimer = new CountDownTimer(adTimeLimit, 1000) {
        @Override
        public void onTick(long l) {
            String localTimeStr = mContext.getString(R.string.time_later, (int) l / 1000);
            adTime.setText(mContext.getString(R.string.advertising) + " " + (int) l / 1000);
        }

        @Override
        public void onFinish() {
            // At the end of the ad countdown the end menu is shown, the close-ad control is hidden
            // and the thumbnail is disabled.
            setTimeBack();
            closeAd.setVisibility(GONE);
            mIvThumb.setEnabled(false);
        }
    };


    /**
     * Hides the countdown row and stops the timer only when a countdown was started and has not
     * already been cancelled by a click.
     */
    public void cancelCountDown() {
        if (isCountDownShow && timer != null) {
            findViewById(R.id.ll_countDown).setVisibility(INVISIBLE);
            timer.cancel();
        }
    }

    /**
     * Hides the same three detail views as hideVideoDetail but leaves the size and the close
     * button unchanged.
     */
    public void hideNoNeed() {
        mTvDesc.setVisibility(View.GONE);
        mTvCreatedTime.setVisibility(View.GONE);
        videoDetail.setVisibility(View.GONE);
    }

    /**
     * Shows the collected state by setting the selected state of the favorite icon.
     */
    public void setCollections(boolean isCollected) {
        findViewById(R.id.iv_favorite).setSelected(isCollected);
    }

    public ImageView getCloseFullView() {
        return closeFullScreen;
    }

    /**
     * Set by hideVideoDetail and showVideoDetail and read through getIsFullScreen.
     */
    private boolean isFullScreen = false;

    public boolean getIsFullScreen() {
        return isFullScreen;
    }
}
