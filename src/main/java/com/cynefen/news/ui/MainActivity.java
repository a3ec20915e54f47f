/*
 * Hosts the main screen: a bottom tab bar swaps five content fragments inside one container,
 * keeping each fragment alive and hiding the rest. initView sets up the toolbar and the location
 * bottom sheet and selects the news tab. It then starts background work: a one-second-delayed
 * update check, the rating prompt, ad video sync, video settings, a location service, a
 * one-minute-delayed device-info task and permission requests. Back presses pass through a subject
 * buffered over two-second spans, so the activity closes only on a second press in the same span.
 * That listener is renewed in onResume and dropped in onPause, and onDestroy cancels stored
 * subscriptions and pending handler callbacks.
 */
package com.cynefen.news.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import bz.tsung.android.objectify.BooleanPreferenceLoader;
import bz.tsung.android.objectify.LongPreferenceLoader;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.cynefen.common.utils.AWTUtils;
import com.cynefen.common.utils.SharePreferencesUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.net.NewsApiManager;
import com.cynefen.net.NewsHttpConfigure;
import com.cynefen.news.App;
import com.cynefen.news.LocationIntentService;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.event.ChangeAvaterFromGoogle;
import com.cynefen.news.netsdk.model.AdVideo;
import com.cynefen.news.netsdk.model.SettingInfo;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.ui.base.IMainCallback;
import com.cynefen.news.utils.DeviceInfoBean;
import com.cynefen.news.utils.DeviceInfoUtils;
import com.cynefen.news.utils.DownloadAdVideo;
import com.cynefen.news.utils.IShareableActivity;
import com.cynefen.news.utils.LocationUtils;
import com.cynefen.news.utils.PkgUtils;
import com.cynefen.news.widget.NeedPermissionsDialog;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.CommonUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tumblr.remember.Remember;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import st.lowlevel.storo.Storo;

import tourguide.tourguide.TourGuide;

/**
 * Takes button clicks from the rating dialog through onClick, and through its other interfaces
 * stores a refresh listener and a share callback manager and receives a new-channel flag.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, IMainCallback, TextContentFragment.TextContentFragmentCallback, IShareableActivity {

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.tvFavorite)
    TextView mTvFavorite;
    @BindView(R.id.tvNews)
    TextView mTvNews;
    @BindView(R.id.tvShortVideo)
    TextView mTvShortVideo;

    @BindView(R.id.tvNewsLast)
    TextView mTvNewsLast;

    /**
     * Each fragment field stays null until its tab is first chosen, or until restoreFragments
     * picks up an instance the fragment manager restored.
     */
    private TextContentFragment mTextContentFragment;
    private ShorVideoPagerFragment shorVideoPagerFragment;
    /**
     * Kept so onDestroy can cancel the ad video request if it is still running.
     */
    private Subscription adVideoSubscription;
    private Subscription mLoadSubscription;
    private Subscription mGoldCoinSubscription;
    /**
     * Set by setShareCallbackMananger.
     */
    private CallbackManager mFacebookCallbackMananger;

    @BindView(R.id.vVideoDot)
    View vVideoDot;
    @BindView(R.id.vChannelDot)
    ImageView mIvChannelDot;
    @BindView(R.id.btnUser)
    ImageButton mBtnUser;
    @BindView(R.id.main_activity_content)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.btnEditChannel)
    ImageButton btnEditChannel;
    @BindView(R.id.flEditChannel)
    View flEditChannel;

    //底部切换按钮
    @BindView(R.id.llFavorite)
    View mLlFavorite;
    @BindView(R.id.llNews)
    View mLlNews;
    @BindView(R.id.llShortVideo)
    View mLlShortVideo;


    @BindView(R.id.llNewsLast)
    View mLlNewsLast;

    @BindView(R.id.llVideo)
    View mLlVideo;
    @BindView(R.id.llTab)
    View mLlTab;


    @BindView(R.id.dim_overlay)
    View mDimOverlay;
    @BindView(R.id.sheet_switch_location)
    RecyclerView mSheetSwitchLocation;
    /**
     * Drives the location sheet; its slide offset controls the dim overlay and the locate button.
     */
    private BottomSheetBehavior<RecyclerView> mSheetBehavior;



    @BindView(R.id.fabLocate)
    FloatingActionButton mFbLocate;


    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Holds one entry per back press in the current buffer span; onBackPressed shows the exit hint
     * only while it is empty.
     */
    private List<Boolean> mExitEventList = new ArrayList<>();

    /**
     * The explicit action string is set on the intent so the service can tell this start request
     * apart.
     */
    private void startLocService() {
        Intent mIntent = new Intent(this, LocationIntentService.class);
        mIntent.setAction("com.cynefen.common.onetoone.service.action.location");
        startService(mIntent);
    }

    /**
     * 广告视频管理
     */
    private void checkAdVideo() {
        // Runs on io and delivers on the main thread; the four cases are: blank or missing URL
        // deletes the local video file; a URL different from the one cached in Storo under
        // ad_video_url starts a download; the same URL with the file missing downloads again; the
        // same URL with the file present does nothing.
        adVideoSubscription = HttpApiHelper.getAdVideoInstance().getAdVideo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(rsp -> {

            // A null response, null data, null URL or whitespace-only URL all count as "no ad", so
            // a stale file is removed from external storage.
            if (rsp == null || rsp.data == null || rsp.data.getUrl() == null || "".equals(rsp.data.getUrl().trim())) {

                File videoFile = new File(Environment.getExternalStorageDirectory() + "/fala_video.mp4");
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                return;
            }
            AdVideo adVideo = rsp.data;
            if (!adVideo.getUrl().equals(Storo.get("ad_video_url", String.class).execute())) {
                DownloadAdVideo downloadAdVideo = new DownloadAdVideo(this, adVideo.getUrl());
                downloadAdVideo.startDownload();
            } else {
                File videoFile = new File(Environment.getExternalStorageDirectory() + "/fala_video.mp4");
                if (!videoFile.exists()) {
                    DownloadAdVideo downloadAdVideo = new DownloadAdVideo(this, adVideo.getUrl());
                    downloadAdVideo.startDownload();
                }
            }
        }, e -> {
            e.printStackTrace();
        });


    }

    /**
     * Reads IS_FIRST_TIME_OPEN and defaults to true when the key has never been saved.
     */
    private boolean isFirstTimeUpload() {
        return SharePreferencesUtils.getBool(getApplicationContext(), IS_FIRST_TIME_OPEN, true);
    }

    private final String IS_FIRST_TIME_OPEN = "IS_FIRST_TIME_OPEN";
    /**
     * The news tab is the default, and the back-press listener must be live before the first back
     * press or that press would be dropped.
     */
    private void setContent() {
        setTabSelection(R.id.llNews);
        subscribeExitListener();
    }



    private Handler uploadHandler;
    /**
     * Delay in milliseconds before device info is gathered: 60 × 1000 = 60000, one minute after
     * initView; the runnable is posted only once.
     */
    private static final int UPLOAD_TIME = 60 * 1000;

    private void uploadDevicedInfo(){
        // Fetching the advertising id blocks, so it runs on an io thread; any failure emits null
        // so device info is still built, only without the ad id.
        Observable.<AdvertisingIdClient.Info>create(subscriber -> {
            try {
                AdvertisingIdClient.Info adInfo =  AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this.getApplication());
                subscriber.onNext(adInfo);
            }catch (Exception e){
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<AdvertisingIdClient.Info> (){

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AdvertisingIdClient.Info adInfo) {
                        DeviceInfoUtils utils = new DeviceInfoUtils(MainActivity.this.getApplication());
                        DeviceInfoBean deviceInfoBean = utils.getDeviceInfo();
                        if (adInfo != null){
                            deviceInfoBean.google_ad_id = adInfo.getId();
                        }
                        // The device info bean is serialized with Gson and parsed back into a
                        // JSONObject; a parse failure is only printed.
                        String userClickLikeTime = new Gson().toJson(deviceInfoBean);

                        try{
                            JSONObject jsonObject = new JSONObject(userClickLikeTime);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Receives one item per back press; replaced with a fresh subject if the buffer pipeline
     * fails.
     */
    private PublishSubject<Boolean> mExitSubject = PublishSubject.create();
    private Subscription mExitListenSubscription;

    // 两秒内连续按两次返回键才退出
    private void subscribeExitListener() {
        // initView (through setContent) and onResume both call this method, and a PublishSubject
        // delivers to every subscriber, so the old subscription is dropped first; otherwise one
        // press would be counted by two buffers.
        if (mExitListenSubscription != null) {
            mExitListenSubscription.unsubscribe();
        }
        // Emits a list when two presses arrive or when a two-second span ends, on the main thread;
        // empty lists are emitted too and clear the press record, so the next press shows the hint
        // again.
        mExitListenSubscription = mExitSubject.buffer(2000, TimeUnit.MILLISECONDS, 2, AndroidSchedulers.mainThread()).subscribe(clickEventList -> {
            // Two presses in the same list close the activity through the superclass, bypassing
            // this class's onBackPressed.
            if (clickEventList.size() >= 2) {
                super.onBackPressed();
            }
            mExitEventList.clear();
        }, e -> {
            // On error a new subject is created and subscribed so back handling keeps working.
            e.printStackTrace();
            mExitSubject = PublishSubject.create();
            subscribeExitListener();
            mExitEventList.clear();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts are only fetched for a logged-in user.
        if (UserManager.INSTANCE.isLogin()) {
            getUnreadCount();
        }

        // 重新监听返回事件

        subscribeExitListener();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Presses recorded before pausing are cleared so they cannot pair with a press after
        // resuming.
        if (mExitListenSubscription != null) {
            mExitListenSubscription.unsubscribe();
            mExitEventList.clear();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (uploadHandler != null){
            // Removes the pending device-info runnable if the minute has not yet passed.
            uploadHandler.removeCallbacks(uploadRunable);
        }

        if (mUpdateHandler != null) {
            // Clears the delayed update check, including the case where the request was never
            // sent.
            mUpdateHandler.removeCallbacksAndMessages(null);
        }

        if (adVideoSubscription != null) {
            adVideoSubscription.unsubscribe();
        }

        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }

        if(mSubscription!=null){
            mSubscription.unsubscribe();
        }

        if(mGoldCoinSubscription!=null&&mGoldCoinSubscription.isUnsubscribed()){
            mGoldCoinSubscription.unsubscribe();
        }
    }

    /**
     * Set inside the delayed update runnable, so it is still null if the activity is destroyed
     * within the first second.
     */
    private Subscription mSubscription;
    private TourGuide mTourGuide1;
    private ArticleListFragment mArticleListFragment;
    private ChatFragment mChatFragment;

    /**
     * Hiding the sheet drives onSlide below zero, which hides the overlay and the locate button.
     */
    @OnClick(R.id.dim_overlay)
    void onDimOverLay() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * versionName is read before getVideoSetting because it is sent with that request;
     * checkPermissions runs after the network work has been started.
     */
    @Override
    protected void initView() {
        initActionBar();

        UIUtils.setTitleTypeFace(this, mTvFavorite, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(this, mTvNews, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(this, mTvShortVideo, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(this, mTvNewsLast, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);


        mSheetBehavior = BottomSheetBehavior.from(mSheetSwitchLocation);
        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            // A positive offset (collapsed toward expanded) sets overlay alpha and button scale to
            // the offset, e.g. 0.5 gives alpha 0.5 and half scale; zero or below, collapsed
            // through hidden, hides both views.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (slideOffset > 0) {
                    mDimOverlay.setVisibility(View.VISIBLE);
                    mFbLocate.setVisibility(View.VISIBLE);

                    mDimOverlay.setAlpha(slideOffset);
                    mFbLocate.animate().scaleX(slideOffset).scaleY(slideOffset).setDuration(0).start();
                } else {
                    mDimOverlay.setVisibility(View.GONE);
                    mFbLocate.setVisibility(View.GONE);
                }
            }
        });

        setContent();

        // If package info is missing, versionName keeps its default "1.0".
        PackageInfo packageInfo = PkgUtils.getPackageInfo(this);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        getDeviceId_2();
        checkUpdate();
        checkPraise();
        checkAdVideo();
        getVideoSetting();
        startLocService();
        Analytics.INSTANCE.event("main_start");

        // The handler is kept so onDestroy can remove the runnable before it fires.
        uploadHandler = new Handler();
        uploadHandler.postDelayed(uploadRunable, UPLOAD_TIME);

        LiveLibsConstants.advertising_id = App.getInstance().getGoogleAdId();
        checkPermissions();

        // Checked on every initView; the event is posted only when the stored avatar URL contains
        // that host.
        if (UserManager.INSTANCE.getUser() != null && !TextUtils.isEmpty(UserManager.INSTANCE.getUser().avatar) &&
                UserManager.INSTANCE.getUser().avatar.contains("googleusercontent.com")) {
            //是使用google登录
            EventBus.getDefault().post(new ChangeAvaterFromGoogle());
        }

        // The open event is sent with the user id and a count of 1, and only for logged-in users.
        if (UserManager.INSTANCE.isLogin()) {
            AWTUtils.getInstance().uploadEvent("s_open", UserManager.INSTANCE.getUserId(), 1);
        }
    }


    private Runnable uploadRunable = ()-> uploadDevicedInfo();

    /**
     * The support action bar title is cleared so only the custom toolbar_title view shows text, in
     * bold.
     */
    private void initActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        UIUtils.setTitleTypeFace(this, (TextView) toolbar.findViewById(R.id.toolbar_title), "fonts/DroidSansArabic.ttf", Typeface.BOLD);

    }

    /**
     * Delayed one second on mUpdateHandler so onDestroy can cancel it; with current version code
     * 10, forcedver 10 shows nothing even if ver is 12, forcedver 11 with ver 12 shows a dialog
     * without a cancel button, and forcedver 11 with ver 10 shows a cancelable one.
     */
    private void checkUpdate() {
        mUpdateHandler = new Handler();
        mUpdateHandler.postDelayed(() -> {
            mSubscription = NewsApiManager.getInstance().getNewsApiNoEncrypt().getUpdateVersion()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        //判断是否大于当前版本
                        if (result.forcedver <= CommonUtils.getVersionCode(getBaseContext()))
                            return;
                        //提醒用户更新
                        final View view = this.getLayoutInflater().inflate(R.layout.layout_update, null);
                        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                        // show() comes before setContentView because the dialog builds its own
                        // layout when shown, and the custom view must replace it afterwards.
                        dialog.show();
                        dialog.setContentView(view);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams params = window.getAttributes();
                            window.setGravity(Gravity.CENTER);
                            // Width is screen width minus 150 pixels, e.g. 1080 gives 930.
                            params.width = CommonUtils.getScreenWidth(this) - 150;
                            window.setAttributes(params);
                        }
                        TextView tv_description = view
                                .findViewById(R.id.tv_description);
                        // The server description is rendered as HTML.
                        tv_description.setText(Html.fromHtml(result.description));
                        // In this branch the sure button opens the link, or the store page when
                        // the link is empty, but does not dismiss the dialog, and back or outside
                        // taps cannot close it.
                        if (result.ver > CommonUtils.getVersionCode(getBaseContext())) {
                            view.findViewById(R.id.btn_sure).setOnClickListener(view1 -> {
                                if (TextUtils.isEmpty(result.link)) {
                                    doPraise();
                                } else {
                                    Uri uri = Uri.parse(result.link);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });

                            view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                            //不显示取消
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        } else if (result.forcedver > CommonUtils.getVersionCode(getBaseContext())) {
                            view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(result.link)) {
                                        doPraise();
                                    } else {
                                        Uri uri = Uri.parse(result.link);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                        }
                    }, error -> {
                        Logger.e("Update Error", error.toString());
                    });
        }, 1000);

    }

    /**
     * Sent as the version parameter of the video settings request.
     */
    private String versionName = "1.0";
    private Handler mUpdateHandler;

    /**
     * The count loaded is the value before this run; it is saved incremented first, so runs 1 to 3
     * load 0, 1, 2 and the prompt first appears on the fourth start, then on every start until
     * HAS_PRAISE is set.
     */
    private void checkPraise() {
        try {
            long times = new LongPreferenceLoader(this, "RUN_TIMES").load(0L);
            new LongPreferenceLoader(this,
                    "RUN_TIMES").save(times + 1);
            boolean has_praise = new BooleanPreferenceLoader(
                    this, "HAS_PRAISE").load(false);
            if (!has_praise) {

                if (times >= 3) {
                    showPraise();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示好评等对话框
     *
     * @return 如果显示则返回true,反之返回false
     */
    private boolean showPraise() {
        // Both dialog buttons route to this activity's onClick, and the method returns true in
        // every case.
        View view = this.getLayoutInflater().inflate(R.layout.layout_praise, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        showCustomDialog(view, true);
        return true;
    }

    /**
     * Both buttons set HAS_PRAISE so checkPraise never shows the prompt again; only the OK button
     * also opens the store page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                dismissCustomDialog();
                doPraise();
                new BooleanPreferenceLoader(this,
                        "HAS_PRAISE").save(true);
                break;
            case R.id.btn_cancel:
                dismissCustomDialog();
                new BooleanPreferenceLoader(this,
                        "HAS_PRAISE").save(true);
                break;
            default:
                break;
        }
    }

    /**
     * The market scheme URI opens the store page for this package; if no app handles it, the
     * exception is caught and printed.
     */
    final void doPraise() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener mOnRefreshClickListener;

    /**
     * Stores the listener, replacing any earlier one.
     */
    @Override
    public void setRefreshListener(View.OnClickListener onClickListener) {
        mOnRefreshClickListener = onClickListener;
    }

    //点击新闻
    @OnClick(R.id.llNews)
    void onNewsTab() {
        // Tapping the tab that is already showing refreshes it instead of switching; leaving the
        // short video tab stops its playback.
        if (mCurrentFragment instanceof TextContentFragment) {
            ((TextContentFragment) mCurrentFragment).refreshCurrent();
            return;
        }

        else if(mCurrentFragment instanceof ShorVideoPagerFragment){
            ShortVideoPlayMananger.getInstance().stopPlay();
        }

        setTabSelection(R.id.llNews);
    }

    //短视频点击
    @OnClick(R.id.llShortVideo)
    void onShortVideoNews() {
        // A repeat tap refreshes the short video pager; the analytics event is logged only when
        // the tab actually changes.
        if (mCurrentFragment instanceof ShorVideoPagerFragment) {
            ((ShorVideoPagerFragment) mCurrentFragment).refreshWhenTabClick();

            return;
        }
        setTabSelection(R.id.llShortVideo);
        Analytics.INSTANCE.event("main_shortvideo");
    }




    /**
     * The event is logged before the re-tap check, so every tap counts, including refresh taps.
     */
    @OnClick(R.id.llNewsLast)
    void onNewsLastClick() {
        Analytics.INSTANCE.event("main_news_last");
        if (mCurrentFragment instanceof ArticleListFragment) {
            ((ArticleListFragment) mCurrentFragment).refreshWhenTabClick();

            return;
        }

        else if(mCurrentFragment instanceof ShorVideoPagerFragment){
            ShortVideoPlayMananger.getInstance().stopPlay();
        }
        setTabSelection(R.id.llNewsLast);
    }

    @OnClick(R.id.llVideo)
    void onVideoTab() {
        setTabSelection(R.id.llVideo);
    }

    /**
     * showGuide always returns true, so every tap saves the focus-tip flag and cleans up the tour
     * guide if one exists.
     */
    @OnClick(R.id.llFavorite)
    void onFavorite() {
        Analytics.INSTANCE.event("main_chat");
        if (showGuide()) {
            Remember.putBoolean("key_show_focus_tip_chat", true);
            if (mTourGuide1 != null) {
                mTourGuide1.cleanUp();
            }
        }

        if (mCurrentFragment instanceof ShorVideoPagerFragment) {
            ShortVideoPlayMananger.getInstance().stopPlay();

        }
        setTabSelection(R.id.llFavorite);
    }

    /**
     * Opens the profile with the user id when logged in, otherwise with the device id.
     */
    @OnClick(R.id.btnUser)
    void onUser(View view) {
        if (UserManager.INSTANCE.isLogin()) {

            MineActivity.start(this, String.valueOf(UserManager.INSTANCE.getUser().id), 1, true);
        } else {

            MineActivity.start(this, CommonUtils.getDeviceId(this), 1, true);
        }

        Analytics.INSTANCE.event("main_user");
    }

    //判断是否是新频道
    @Override
    public boolean onMenuIsNew(boolean isNew) {
        // The dot reflects the flag directly, and the method returns false for both values.
        mIvChannelDot.setVisibility(isNew ? View.VISIBLE : View.GONE);
        return false;
    }

    /**
     * The superclass back behaviour is not called here; the buffered listener decides. The hint
     * appears only for the first press of a span.
     */
    @Override
    public void onBackPressed() {
        if (mExitEventList.size() == 0) {
            Toast.makeText(this, R.string.exit_hint, Toast.LENGTH_SHORT).show();
        }
        mExitEventList.add(true);
        mExitSubject.onNext(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On the short video tab this button opens the profile the same way onUser does; on other tabs
     * it opens channel editing.
     */
    @OnClick(R.id.btnEditChannel)
    void onChannelEdit() {
        if (mCurrentFragment instanceof ShorVideoPagerFragment) {
            if (UserManager.INSTANCE.isLogin()) {
                MineActivity.start(this, String.valueOf(UserManager.INSTANCE.getUser().id), 1, true);
            } else {
                MineActivity.start(this, CommonUtils.getDeviceId(this), 1, true);
            }
            return;
        }

        ChannelEditActivity.start(this);
        Analytics.INSTANCE.event("menu_chancel");
    }


    @Override
    public void setShareCallbackMananger(CallbackManager mananger) {
        mFacebookCallbackMananger = mananger;
    }

    /**
     * The fragment on screen; tab handlers compare against it to detect a repeat tap.
     */
    private Fragment mCurrentFragment;
    private VideoContentFragment mVideoContentFragment;


    /**
     * The order matters: position is stored for state saving, the buttons are updated, restored
     * fragments are reclaimed before anything is added, then everything is hidden and only the
     * chosen tab's fragment is added or shown.
     */
    private void setTabSelection(int index) {

        this.position = index;

        changeButtonStatus(index);

        FragmentManager fm = getSupportFragmentManager();
        restoreFragments(fm);
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragments(transaction);

        switch (index) {
            case R.id.llFavorite:
                // Only the favourites and news tabs set this shared flag; the other tabs leave the
                // previous value.
                LiveLibsConstants.isCollect = true;
                if (mChatFragment == null) {
                    mChatFragment = ChatFragment.newInstance();
                    transaction.add(R.id.content, mChatFragment);
                } else {
                    transaction.show(mChatFragment);
                }
                mCurrentFragment = mChatFragment;
                break;
            case R.id.llNews:
                LiveLibsConstants.isCollect = false;
                if (mTextContentFragment == null) {
                    mTextContentFragment = new TextContentFragment();
                    transaction.add(R.id.content, mTextContentFragment);
                } else {
                    transaction.show(mTextContentFragment);
                }
                mCurrentFragment = mTextContentFragment;

                break;
            case R.id.llNewsLast:
                if (mArticleListFragment == null) {
                    // The latest-news list is an ArticleListFragment given a Menu whose url is the
                    // latest-news endpoint.
                    Menu menuNewList = new Menu();
                    menuNewList.url = NewsHttpConfigure.LAST_NEWS;
                    mArticleListFragment = ArticleListFragment.newInstance(menuNewList);
                    transaction.add(R.id.content, mArticleListFragment);
                } else {
                    transaction.show(mArticleListFragment);
                }
                mCurrentFragment = mArticleListFragment;
                break;

            case R.id.llVideo:
                if (mVideoContentFragment == null) {
                    mVideoContentFragment = new VideoContentFragment();
                    transaction.add(R.id.content, mVideoContentFragment);
                } else {
                    transaction.show(mVideoContentFragment);
                }
                mCurrentFragment = mVideoContentFragment;
                break;
            case R.id.llShortVideo:
                if (shorVideoPagerFragment == null) {
                    shorVideoPagerFragment = new ShorVideoPagerFragment();
                    transaction.add(R.id.content, shorVideoPagerFragment);
                } else {
                    transaction.show(shorVideoPagerFragment);
                }
                mCurrentFragment = shorVideoPagerFragment;
                break;


        }
        // Allowing state loss lets the commit run even after state has been saved, as can happen
        // from onRestoreInstanceState, without throwing.
        transaction.commitAllowingStateLoss();
        // Any tab other than short video stops short video playback.
        if (index != R.id.llShortVideo) {
            ShortVideoPlayMananger.getInstance().stopPlay();
        }
    }

    /**
     * Holds the selected tab's view id, not an index, and is what onSaveInstanceState writes out.
     */
    private int position;

    private void hideFragments(FragmentTransaction transaction) {

        if (shorVideoPagerFragment != null) {
            transaction.hide(shorVideoPagerFragment);
        }
        if (mChatFragment != null) {
            transaction.hide(mChatFragment);
        }
        if (mVideoContentFragment != null) {
            transaction.hide(mVideoContentFragment);
        }
        if (mTextContentFragment != null) {
            transaction.hide(mTextContentFragment);
        }
        if (mArticleListFragment != null) {
            transaction.hide(mArticleListFragment);
        }
    }

    /**
     * After recreation the fragment manager restores fragments while the fields are null; without
     * this step, setTabSelection would add a second instance over the restored one. Only fragments
     * in the content container count, and the first of each type wins.
     */
    private void restoreFragments(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || f.getId() != R.id.content) {
                continue;
            }
            if (mChatFragment == null && f instanceof ChatFragment) {
                mChatFragment = (ChatFragment) f;
            } else if (mTextContentFragment == null && f instanceof TextContentFragment) {
                mTextContentFragment = (TextContentFragment) f;
            } else if (mArticleListFragment == null && f instanceof ArticleListFragment) {
                mArticleListFragment = (ArticleListFragment) f;
            } else if (mVideoContentFragment == null && f instanceof VideoContentFragment) {
                mVideoContentFragment = (VideoContentFragment) f;
            } else if (shorVideoPagerFragment == null && f instanceof ShorVideoPagerFragment) {
                shorVideoPagerFragment = (ShorVideoPagerFragment) f;
            }
        }
    }

    /**
     * Exactly one tab is marked selected; the edit frame shows only on the two news tabs, and the
     * short video tab hides the edit button and the channel dot.
     */
    private void changeButtonStatus(int index) {
        mLlFavorite.setSelected(index == R.id.llFavorite);
        mLlNews.setSelected(index == R.id.llNews);
        mLlVideo.setSelected(index == R.id.llVideo);


        mLlShortVideo.setSelected(index == R.id.llShortVideo);
        mLlNewsLast.setSelected(index == R.id.llNewsLast);


        flEditChannel.setVisibility(index == R.id.llNewsLast || index == R.id.llNews ? View.VISIBLE : View.GONE);
        if (R.id.llShortVideo == index) {
            btnEditChannel.setVisibility(View.GONE);
            mIvChannelDot.setVisibility(View.GONE);
            btnEditChannel.setImageResource(R.drawable.ico_my_video_list);
        } else {
            btnEditChannel.setImageResource(R.drawable.ico_my_setting_list);
            btnEditChannel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0 when the key is missing, which matches no tab, so all fragments are
        // hidden and none shown.
        position = savedInstanceState.getInt("position");
        setTabSelection(position);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }



    /**
     * Filled by getUnreadCount; a failed request leaves the previous values.
     */
    private int countLikeUnRead;
    private int countCommentUnRead;

    private void getUnreadCount() {
        HttpApiHelper.getCommentInstance().getUnReadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(commentUnReadCount -> {
                    countCommentUnRead = commentUnReadCount.comment_count;
                    countLikeUnRead = commentUnReadCount.like_count;
                }, e -> {
                });
    }


    /**
     * 获取视频设置
     */
    private void getVideoSetting() {
        // With settings present, their JSON is saved under VIDEO_SETTING_SP and passed to the App;
        // otherwise an empty string is saved and a default VideoSetting is applied, so old
        // settings are not kept. A network error changes nothing and is reported as error_net.
        HttpApiHelper.getUserInstance().videoSetting(1, "android", versionName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    SettingInfo videoSetting = response.data;
                    if (videoSetting!=null&&videoSetting.getSettings() !=null) {
                        String videoSettingJson = new Gson().toJson(videoSetting.getSettings());
                        SharePreferencesUtils.saveString(getApplicationContext(), "VIDEO_SETTING_SP", videoSettingJson);
                        App.getInstance().updateSetting(videoSetting.getSettings());
                    } else {
                        SharePreferencesUtils.saveString(getApplicationContext(), "VIDEO_SETTING_SP", "");
                        App.getInstance().updateSetting(new SettingInfo.VideoSetting());
                    }
                }, e -> {
                    e.printStackTrace();
                    Analytics.INSTANCE.reportError("error_net", e);
                });

    }


    private void getDeviceId_2() {
        String deviceId = SharePreferencesUtils.getString(this, "DEVICE_ID_SP", "");
        TextUtils.isEmpty(deviceId);
    }


    private void checkPermissions() {

        // With isShowPermissions set, the explanation dialog appears only while storage write
        // permission is missing, and afterGranted() runs from its callback, or directly when the
        // permission is already held.
        if (App.getInstance().isShowPermissions) {
            // Holds true when write permission is already granted, despite its name.
            Boolean need = false;
            need = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!need) {
                NeedPermissionsDialog dialog = new NeedPermissionsDialog(this, new NeedPermissionsDialog.PermissionsInterFace() {
                    @Override
                    public void isGranted() {
                        afterGranted();
                    }
                });
                dialog.show();
            } else {
                afterGranted();
            }
        } else {
            afterGranted();
        }

    }

    public void afterGranted() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined boolean, true only when all five permissions are
        // granted.
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE
                )
                // 认证成功后请求获取定位
                .observeOn(Schedulers.io())
                .flatMap(granted -> {
                    // With every permission granted, the country name is looked up on an io
                    // thread; otherwise null is passed on to the main thread.
                    if (granted) {
                        return LocationUtils.getCountryName(MainActivity.this);
                    }
                    return Observable.<String>just(null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryName -> {
                    if (countryName == null) {
                        TextUtils.isEmpty(Remember.getString("user_choose_location", null));
                    }
                }, Throwable::printStackTrace);

        getDeviceId_2();
    }


    /**
     * Returns true in every case, so callers always take the guide branch.
     */
    private boolean showGuide() {
        return true;
    }
}
