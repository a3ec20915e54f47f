/*
 * Plays a YouTube video for a news item and shows the item's detail below it. onCreate starts two
 * independent tasks. One is the player fragment's initialization, which reports back through
 * onInitializationSuccess or onInitializationFailure. The other is an Rx chain that logs in an
 * anonymous user, fetches the article detail and extracts the video id from its link. Whichever of
 * the two finishes second cues the video, and the shared mIsInit flag keeps it from being cued
 * twice. A recoverable player error goes through a dialog to onActivityResult, which retries
 * initialization, and onDestroy cancels the pending load.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.model.NewsDetailContent;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newsdetail.NewsDetail;
import com.cynefen.news.netsdk.model.request.RNewsDetail;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YoutubeVideoPlayActivity extends BaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Passed to every player initialize call, both in onCreate and in the recovery retry.
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Request code for the recoverable-error dialog; onActivityResult matches it before retrying
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Intent extra key under which start stores the VideoNews and onCreate reads it back.
     */
    private static final String PARAM_NEWS = "news";
    /**
     * Set once the video has been cued, by either the load callback or onInitializationSuccess, so
     * the second of the two does not cue it again.
     */
    private boolean mIsInit = false;
    private VideoNews mVideoNews;
    /**
     * Updated by the player's fullscreen listener and read by onBackPressed.
     */
    private boolean mIsFullScreen;
    /**
     * Null until onInitializationSuccess runs.
     */
    private YouTubePlayer mPlayer;
    private NewsApiManager mNewsApiManager;
    private Subscription mLoadSubscription;
    private Subscription mGoldCoinSubscription;
    private NewsDetailFragment mFragment;
    /**
     * Second path segment of the detail's link URL; stays null until the detail load succeeds.
     */
    private String mYoutubeId;

    /**
     * Stores the item as a serializable extra, matching the getSerializableExtra read in onCreate.
     */
    public static void start(Context context, VideoNews videoNews) {
        Intent intent = new Intent(context, YoutubeVideoPlayActivity.class);
        intent.putExtra(PARAM_NEWS, videoNews);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNewsApiManager = NewsApiManager.getInstance();

        // The player fragment is looked up in the layout by id, and initialize reports back
        // asynchronously through this activity's OnInitializedListener methods.
        YouTubePlayerSupportFragment youTubePlayerFragment =
                (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(DEVELOPER_KEY, this);


        // Read before subscribing because the request-building step and the final map of
        // getDetailObservable both use mVideoNews.
        mVideoNews = (VideoNews) getIntent().getSerializableExtra(PARAM_NEWS);
        // Network work runs on the IO scheduler and results arrive on the main thread, the same
        // thread as the player callbacks that share mPlayer, mYoutubeId and mIsInit.
        mLoadSubscription = getDetailObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<NewsDetailContent>() {
                    @Override
                    public void call(NewsDetailContent newsDetail) {
                        // For example, a link path /embed/abc123 gives the segments [embed,
                        // abc123], so the id is abc123.
                        List<String> list = Uri.parse(newsDetail.newsDetail.linkurl).getPathSegments();
                        mYoutubeId = list.get(1);
                        // If the player is not ready yet, only the id is stored and
                        // onInitializationSuccess cues it later.
                        if (mPlayer != null && !mIsInit) {
                            mPlayer.cueVideo(mYoutubeId);
                            mIsInit = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // The detail fragment fills the content container regardless of how the video load ends.
        mFragment = NewsDetailFragment.newInstance(mVideoNews);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment, "detail").commit();
        checkWifi();
    }

    private void checkWifi() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, or with a null active network below, no warning is shown.
        if (manager == null)
            return;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Warn once when the active network is not a connected Wi-Fi network
        if (networkInfo != null &&
                (networkInfo.getType() != ConnectivityManager.TYPE_WIFI
                        || (!networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
                && App.sNeedWarnWifi) {
            new MaterialDialog.Builder(this)
                    .title(R.string.warn)
                    .content(R.string.warn_wifi)
                    .positiveText(android.R.string.ok)
                    .show();
            // Clearing the shared App flag stops later player screens from warning again while the
            // flag stays false.
            App.sNeedWarnWifi = false;
        }
    }

    /**
     * Chain: anonymous login, then a detail request built from the news list entry and the login's
     * account, then the response data wrapped together with the VideoNews; RxUtils.errorTransform
     * is applied last, to the whole chain.
     */
    private Observable<NewsDetailContent> getDetailObservable() {
        return AnymousUserManager.INSTANCE
                .login(this)
                .flatMap(new Func1<AnymousUser, Observable<NewsDetail>>() {
                    @Override
                    public Observable<NewsDetail> call(AnymousUser anymousUser) {
                        RNewsDetail rNewsDetail = new RNewsDetail();
                        com.cynefen.news.netsdk.model.newslist.List list = mVideoNews.getList();
                        rNewsDetail.placeid = String.valueOf(list.placeid);
                        rNewsDetail.devid = CommonUtils.getDeviceId(YoutubeVideoPlayActivity.this);
                        rNewsDetail.index = String.valueOf(list.index);
                        rNewsDetail.articleid = list.articleId;
                        rNewsDetail.account = anymousUser.account;
                        // These three values go to getNewsApi separately from the request body;
                        // capacity 3 matches the three keys.
                        HashMap<String, String> baseParams = new HashMap<>(3);
                        baseParams.put("placeid", String.valueOf(list.placeid));
                        baseParams.put("articleId", String.valueOf(list.articleId));
                        baseParams.put("click_from", String.valueOf(mVideoNews.getFromClick()));
                        // The list entry's traceId is passed alongside the request object.
                        return mNewsApiManager.getNewsApi(baseParams).getNewsDetail(rNewsDetail, list.traceId);
                    }
                })
                .map(newsDetail -> new NewsDetailContent(mVideoNews, newsDetail.data))
                .compose(RxUtils.errorTransform(this));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Kept so onBackPressed and the detail load callback can reach the player.
        mPlayer = player;

        //设置全屏监听事件
        mPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean b) {
                mIsFullScreen = b;
            }
        });


        //如果没有事先缓存视频
        if (!wasRestored) {
            // When the player state was restored, nothing is cued; otherwise the video is cued
            // here only if the detail has already loaded.
            if (!mIsInit && !TextUtils.isEmpty(mYoutubeId)) {
                player.cueVideo(mYoutubeId);
                mIsInit = true;
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors show the library's dialog, whose outcome returns to onActivityResult;
        // other errors get a long toast with the reason formatted into R.string.error_player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            YouTubePlayerSupportFragment youtubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.youtube_fragment);
            // The retry uses the same listener, so success or failure is handled as on first
            // start.
            if (youtubeFragment != null)
                youtubeFragment.initialize(DEVELOPER_KEY, this);
        }
    }

    @Override
    public void onBackPressed() {
       //如果为全屏则 取消全屏
        if(mIsFullScreen){
            // mIsFullScreen is only set by the listener registered on the player, so mPlayer is
            // non-null here.
            mPlayer.setFullscreen(false);
        }else {
            backOrToMain();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops the detail callback from touching the player after the activity is
        // gone; a null subscription is skipped.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }

        if (mGoldCoinSubscription != null) {
            mGoldCoinSubscription.unsubscribe();
        }
    }

    @Override
    protected int getLayoutResID() {
        // onCreate looks up youtube_fragment and content by id, so this layout must provide both.
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {

    }
}
