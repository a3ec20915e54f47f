/*
 * Sets up the app in its main process and keeps process-wide state for the other screens. onCreate
 * sets app identifiers and network config, gives the short-video and mall modules their callback
 * interfaces, configures HTTP clients, the player and analytics, forces an Arabic right-to-left
 * locale and reports a session start. Lifecycle callbacks keep a started count and a living count.
 * The started count gates the one-second timer that adds up foreground seconds, and the living
 * count decides when session_end is sent. A list of activity stacks, filled by addActivity and
 * emptied by removeActivity, backs exit, toMain and finishTopStack.
 */
package com.cynefen.news;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.common.live.xiaozhibo.base.ConfigBean;
import com.common.live.xiaozhibo.base.LiveLibsHttpEngine;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.kochava.android.tracker.Feature;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.VideoSettingBean;
import com.cynefen.common.utils.SharePreferencesUtils;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.net.NewsApiManager;
import com.cynefen.net.utils.INewsApiManager;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ExoShortVideoPlayMananger;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.mall.MallManager;
import com.cynefen.news.mall.base.MallOutSizeInterface;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.api.UserHttpApi;
import com.cynefen.news.netsdk.model.SettingInfo;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.data.DataSession;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.utils.Env;
import com.cynefen.news.netsdk.utils.NetConfig;
import com.cynefen.news.shortvideo.ShortVideoManager;
import com.cynefen.news.shortvideo.base.ShortVideoOutSizeInterface;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.ui.news.base.BaseApp;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class App extends BaseApp {

    public static final String TAG = "news";
    /**
     * Assigned at the top of onCreate before the main-process check, so getInstance returns this
     * object even in processes where the rest of the setup is skipped.
     */
    private static App sInstance;

    public static boolean sNeedWarnWifi = true;
    /**
     * Each inner list is one stack of activities; the last inner list is the top stack, which
     * addActivity appends to when no new stack is requested.
     */
    private List<List<Activity>> activityStackList = new ArrayList<>();
    private Activity mCurrActivity;
    /**
     * Incremented on start and decremented on stop, so it counts activities between onStart and
     * onStop; onTimer adds time only while it is above zero.
     */
    private volatile int mActivityCount = 0;
    /**
     * Created minus destroyed; when this falls to zero outside a configuration change, session_end
     * is uploaded.
     */
    private int mActivityLivingCount = 0;
    /**
     * Seconds added by onTimer while an activity is started; sent as the session_end duration, and
     * each multiple of 120 triggers a session_update.
     */
    private volatile long countRunning = 0;
    private static String CHANNEL = "channel";
    /**
     * Used as both the initial delay and the period of the session timer.
     */
    private int TIMER_DELAY_IN_SECONDS = 1;
    /**
     * Filled from the session_start response and attached to every later upload; updates or ends
     * sent before that response carry the empty string.
     */
    private String sessionId = "";
    /**
     * Single-thread scheduler created in initData; onTimer runs on its thread.
     */
    private ScheduledExecutorService uploadService;
    private boolean showLevelAndVIP = false;
    public boolean isShowPermissions = false;

    public static App getInstance() {
        return sInstance;
    }

    public boolean isShowLevelAndVIP() {
        return showLevelAndVIP;
    }

    public static App getApplication(){
        return sInstance;
    }

    private VideoSettingBean videoSetting, videoSettingNew;
    @Override
    public VideoSettingBean getVideoSetting() {
        // Built once and cached, so later changes to the stored JSON are not seen; updateSetting
        // replaces only videoSettingNew, never this field.
        if (videoSetting == null) {
            SettingInfo.VideoSetting videoSetting = null;
            String json = SharePreferencesUtils.getString(getApplicationContext(), "VIDEO_SETTING_SP", "");
            if (!TextUtils.isEmpty(json)) {
                videoSetting = new Gson().fromJson(json, SettingInfo.VideoSetting.class);
            }
            // Covers both a missing preference and Gson returning null, so the bean wraps a
            // default setting object rather than null.
            if (videoSetting == null) {
                videoSetting = new SettingInfo.VideoSetting();
            }
            this.videoSetting = new VideoSettingBean(videoSetting);
        }
        return videoSetting;
    }

    @Override
    public VideoSettingBean getVideoSettingNew() {
        if (videoSettingNew == null) {
            SettingInfo.VideoSetting videoSetting = null;
            String json = SharePreferencesUtils.getString(getApplicationContext(), "VIDEO_SETTING_SP", "");
            if (!TextUtils.isEmpty(json)) {
                videoSetting = new Gson().fromJson(json, SettingInfo.VideoSetting.class);
            }
            if (videoSetting == null) {
                videoSetting = new SettingInfo.VideoSetting();
            }
            this.videoSettingNew = new VideoSettingBean(videoSetting);
        }
        return videoSettingNew;
    }

    /**
     * Kept in memory only; nothing is written to preferences, so a new process loads the stored
     * JSON again.
     */
    public void updateSetting(SettingInfo.VideoSetting setting) {
        this.videoSettingNew = new VideoSettingBean(setting);
    }

    @Override
    public void onCreate() {
        sInstance = this;

        // Identifiers are set before the process check, so every process of the app has them.
        AppConfig.getInstance().buildAppPid(
                403,
                1,
                "YOUR_GOOGLE_CLIENT_ID",
                "YOUR_FACEBOOK_APP_ID",
                "YOUR_APP_KEY");
        NetConfig.init(403, 203, "2.9.52");
        Log.d("news","System.currentTimeMillis0():"+System.currentTimeMillis());
        // Any process other than the main one returns here, skipping super.onCreate and all setup
        // below.
        if (!shouldInit()) {
            return;
        }
        super.onCreate();
        // toBlocking().first() holds the main thread until the initialiser emits a value; an error
        // or an empty completion is thrown out of onCreate.
        Boolean result = AppIniter.init(this).toBlocking().first();
        Log.d("news", "result:"+result);
        Boolean init = AppIniter.init(this).toBlocking().first();
        Log.d("App", "init:"+init);
        // The callback interfaces are set before managers, data and lifecycle tracking, so the
        // short-video and mall modules have them before other code runs.
        initOutInterface();
        initManager();
        initData();
        registerActivityLife();
        // The start upload carries no session id; its response stores the id and starts the timer,
        // so if it fails there is no timer and later uploads send an empty id.
        uploadSession("session_start");

        initChannel();
    }

    private void initChannel() {
        // Sends the channel as a user property through the app-events logger; the callback ignores
        // the response.
        Bundle parameters = new Bundle();
        parameters.putString(CHANNEL, "google_play");
        AppEventsLogger.updateUserProperties(parameters, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

            }
        });
    }
    private void initData() {
        initGoogleAdId();
        showLevelAndVIP = false;
        // Must exist before the session_start response arrives, because that handler schedules
        // onTimer on it; initData runs before uploadSession in onCreate.
        uploadService = Executors.newSingleThreadScheduledExecutor();
        HashMap<String,Object> inputitems=new HashMap<>();
        inputitems.put(Feature.INPUTITEMS.KOCHAVA_APP_ID,"YOUR_KOCHAVA_APP_ID");
        new Feature(this,inputitems);

        // Replaces the resource locale with Arabic whatever the device language is, and sets
        // layout direction from it, so the check below reads the updated, right-to-left direction.
        Resources resources = this.getResources();
        Configuration config = new Configuration(resources.getConfiguration());// 获取设置对象
        Locale locale = new Locale("ar");
        config.locale = locale;// 语言
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, null);
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            CommonUtils.isRtl = true;
        }
        UserManager.INSTANCE.initUser();
        Analytics.INSTANCE.initGoogleAnalytics(getApplicationContext(), R.xml.global_tracker);
        Analytics.INSTANCE.initkochavaAnalytics(getApplicationContext(),"YOUR_KOCHAVA_APP_ID");
        Analytics.INSTANCE.initFirebaseAnalytics(getApplicationContext(),"google_play");

        // The live library gets the config bean through init before initContext.
        LiveLibsHttpEngine.getInstance().init(getApplicationContext(), getConfigBean());
        LiveLibsHttpEngine.getInstance().initContext(getApplicationContext());
    }

    private void initManager() {
        initHttpManager();

        // Registers an ExoShortVideoPlayMananger instance as the playback implementation for the
        // shared short-video player.
        ShortVideoPlayMananger.getInstance().initializePlayer(this, "WonderNews", new ExoShortVideoPlayMananger());
    }

    /**
     * 对外对象
     */
    private void initOutInterface() {
        initShortVideo();
        initMall();
    }

    private void initHttpManager() {
        // Uses the release environment; the try below catches failures reading the country code or
        // device id, which skips the remaining setters instead of ending onCreate.
        HttpApiHelper.initHttpApi(getInstance(), Env.RELEASE, null, "google_play");
        try {
            SharepreferenceUtils sp = new SharepreferenceUtils(this);
            // Empty string when no country code has been saved.
            String phoneCountry = sp.getString("country_code", "");
            String deviceId = CommonUtils.getDeviceId(this);
            NewsApiManager.getInstance().setChannel("google_play");
            NewsApiManager.getInstance().setDeviceId(deviceId);
            NewsApiManager.getInstance().setContext(this);
            NewsApiManager.getInstance().setPid(403, "");
            NewsApiManager.getInstance().setCountryCode(phoneCountry);
            HttpApiHelper.setDeviceId(deviceId);
            HttpApiHelper.setCountryCode(phoneCountry);
            HttpApiHelper.setpId(403);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initShortVideo() {
        ShortVideoManager.INSTANCE.setOutSizeInterface(new ShortVideoOutSizeInterface() {
            @Override
            public String getCurrUid() {
                // Order of choice: logged-in user id, else anonymous account id, else "-1" when
                // neither exists.
                User user = UserManager.INSTANCE.getUser();
                String uid = "-1";
                if (user != null) {
                    uid = String.valueOf(user.id);
                } else {
                    AnymousUser anymousUser = AnymousUserManager.INSTANCE.getAnymousUser();
                    if (anymousUser == null) {
                        return uid;
                    }
                    uid = String.valueOf(anymousUser.accountid);
                }
                return uid;
            }

            @Override
            public boolean isLogin() {
                return UserManager.INSTANCE.isLogin();
            }

            @Override
            public void analytics(String event) {
                Analytics.INSTANCE.event(event);
            }
        });
    }


    /**
     * True while the started count is nonzero, meaning some activity is between onStart and
     * onStop.
     */
    public boolean isActivityAlive() {
        return mActivityCount != 0;
    }

    public Activity getCurrActivity() {
        return mCurrActivity;
    }

    private void registerActivityLife() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both create and resume set the current activity, so it tracks the latest one;
                // destroy clears it only when the destroyed activity is that one.
                mCurrActivity = activity;
                mActivityLivingCount++;
            }
            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
            }
            @Override
            public void onActivityResumed(Activity activity) {
                mCurrActivity = activity;
            }
            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityLivingCount--;
                if (mCurrActivity == activity) {
                    mCurrActivity = null;
                }
                // With two activities alive, destroying one leaves the count at 1 and nothing is
                // sent; a destroy caused by a configuration change is skipped because the activity
                // is recreated.
                if(mActivityLivingCount > 0 || activity.isChangingConfigurations()) return;
                uploadSession("session_end");
            }
        });
    }

    /**
     * Apart from the model and manufacturer read from Build, every field is a fixed literal, so
     * the bean does not follow the installed version or the device language.
     */
    public ConfigBean getConfigBean() {
        ConfigBean configBean = new ConfigBean();
        String model = Build.MODEL;
        configBean.osv = model;


        String manufacturer = Build.MANUFACTURER;
        configBean.dm = manufacturer;
        configBean.mt = "1";

        String sysLanguage = "Arabic";
        configBean.lan = sysLanguage;
        String versionName = "1.1.15";
        configBean.sv = versionName;
        int versionCode = 42;
        configBean.vc = String.valueOf(versionCode);
        int pid = 403;
        configBean.pid = String.valueOf(pid);
        configBean.channel = "google_play";
        return configBean;
    }

    private void initMall() {
        MallManager.INSTANCE.setOutSizeInterface(new MallOutSizeInterface() {
            @Override
            public void login(Activity activity, int requestCode) {
                // Started from the calling activity so the result returns to its onActivityResult
                // with the given request code.
                Intent intent = new Intent();
                intent.setClass(App.this, LoginExActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public String getAccessToken() {
                return UserManager.INSTANCE.getToken();
            }
        });
    }


    @Override
    public void addActivity(Activity at, boolean newStack) {
        List<Activity> activityStack = null;
        if (newStack) {
            activityStack = new ArrayList<>();
            this.activityStackList.add(activityStack);
        } else {
            activityStack = getTopActivityStack();
        }
        activityStack.add(at);

    }

    private List<Activity> getTopActivityStack() {
        // Guarantees a list to return: an empty stack is added when there are none.
        if (activityStackList == null) {
            activityStackList = new ArrayList<>();
        }
        if (activityStackList.size() == 0) {
            activityStackList.add(new ArrayList<Activity>());
        }
        return activityStackList.get(activityStackList.size() - 1);
    }

    @Override
    public void removeActivity(Activity at) {
        // Removes only the first match and stops at the first stack that held it; the break right
        // after dropping an emptied stack keeps the for-each from touching the list after it
        // changed.
        for (List<Activity> activities : activityStackList) {
            if (activities == null){
               continue;
            }
            boolean s = activities.remove(at);
            if (s) {
                if (activities.isEmpty()) {
                    activityStackList.remove(activities);
                }
                break;
            }
        }

    }

    public void exit() {
        // Finishes each non-null activity in every stack, then clears each stack and the outer
        // list.
        for (List<Activity> activities : activityStackList) {
            for (Activity activity: activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
        }
        activityStackList.clear();
    }

    @Override
    public void toMain() {
        // MainActivity instances are kept and every other activity is finished; the stacks
        // themselves are not cleared here.
        boolean hasMain = false;
        for (List<Activity> activities : activityStackList) {
            for (Activity activity: activities) {
                if (activity instanceof MainActivity) {
                    hasMain = true;
                    continue;
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        if(!hasMain){
            Intent intentMain = new Intent(App.this, MainActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity.
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentMain);
        }
    }

    public void finishTopStack() {
        // Finishes and removes only the last stack; does nothing when CommonUtils reports the list
        // empty.
        if (!CommonUtils.isEmpty(activityStackList)) {
            List<Activity> activities = activityStackList.get(activityStackList.size() - 1);
            for (Activity activity: activities){
                activity.finish();
            }
            activities.clear();
            activityStackList.remove(activities);
        }
    }

    @Override
    public int getActivitySize() {
        // Sums the sizes of all stacks, skipping those CommonUtils reports empty.
        int size = 0;
        if (!CommonUtils.isEmpty(activityStackList)) {
            for (List<Activity> activities : activityStackList) {
                if (!CommonUtils.isEmpty(activities)){
                    size += activities.size();
                }
            }
        }
        return size;
    }

    protected boolean shouldInit() {
        // True only when a running process matches both this pid and the package name, meaning the
        // main process; a null manager returns false and the app skips setup.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    public boolean isDebug() {
        // Reads the UMENG_CHANNEL meta-data; any exception, including a missing meta-data bundle,
        // results in false.
        try {
            ApplicationInfo info  = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("UMENG_CHANNEL");
            return "debug".equals(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public INewsApiManager getApiManager() {
        return NewsApiManager.getInstance();
    }

    /**
     * Builds one session record per call: session_update sends a fixed 120-second duration,
     * matching the update interval, session_end sends the total in countRunning, and session_start
     * sends no duration or id.
     */
    public void uploadSession(final String action) {
        Log.i(App.TAG, "UPLOAD SESSION ====> " + action);
        DataSession dataSession = new DataSession();
        dataSession.setUdid(Utils.getHeaderUUID(sInstance));
        dataSession.setUniqueId(com.cynefen.news.netsdk.utils.Utils.getUniqueID(sInstance));
        dataSession.setDeviceId(CommonUtils.getDeviceId(getApplicationContext()));
        dataSession.setCliendId(AppConfig.getInstance().isNewsApp() ? "1" : "2");
        dataSession.setDeviceModel(Utils.getPhoneModel());
        dataSession.setDeviceOs(Utils.getBuildVersion());
        dataSession.setAppVersion(Utils.getVersionName(this));
        dataSession.setPlayerId(HttpApiHelper.getsOnesignalId());
        dataSession.setLongitude(AppConfig.getInstance().getLongitude(this));
        dataSession.setLatitude(AppConfig.getInstance().getLatitude(this));
        dataSession.setCountry(AppConfig.getInstance().getCountryCode(this));
        dataSession.setChannel(AppConfig.getInstance().getChannel());
        dataSession.setpId(AppConfig.getInstance().getAppPid());
        dataSession.setUserId(UserManager.INSTANCE.getUserId());
        dataSession.setActionType(action);
        dataSession.setActionFrom(AppConfig.getInstance().getLaunchMode());
        if("session_update".equals(action)){
            dataSession.setDuration(120);
        }else if("session_end".equals(action)){
            dataSession.setDuration(countRunning);
        }
        if(!"session_start".equals(action)){
            dataSession.setSessionId(sessionId);
        }
        UserHttpApi httpApi = HttpApiHelper.getUserInstance();
        if (httpApi != null) {
            // The request runs on the IO scheduler and the result is handled on the main thread;
            // only the session_start response is used, and errors are just printed.
            httpApi.session(dataSession).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(data -> {
                if("session_start".equals(action)){
                    sessionId = data.data.session_id;
                    // After this the timer calls onTimer every second, one second after the start
                    // response arrives.
                    uploadService.scheduleWithFixedDelay(this::onTimer, TIMER_DELAY_IN_SECONDS, TIMER_DELAY_IN_SECONDS, TimeUnit.SECONDS);
                }
            }, t -> {
                t.printStackTrace();
            });
        }
    }

    public void onTimer() {
        // With 240 foreground seconds, countRunning reaches 120 and 240 and sends two
        // session_update uploads; seconds with no started activity do not advance it.
        if(mActivityCount>0) {
            countRunning++;
            if (countRunning % 120 == 0) {
                uploadSession("session_update");
            }
        }
    }

    private String googleAdId = "";
    public void initGoogleAdId() {
        // The ad-id lookup runs on the IO scheduler because it blocks; the empty onError drops
        // failures and leaves any stored id in place.
        Observable.create((Observable.OnSubscribe<AdvertisingIdClient.Info>) subscriber -> {
            try {
                subscriber.onNext(AdvertisingIdClient.getAdvertisingIdInfo(App.this));
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<AdvertisingIdClient.Info>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertisingIdClient.Info info) {
                googleAdId = info.getId();
                // Only non-empty ids are saved, so an empty result does not overwrite an id stored
                // by an earlier run.
                if (!TextUtils.isEmpty(googleAdId)) {
                    SharePreferencesUtils.saveString(App.this, "GOOGLE_AD_ID", googleAdId);
                }
            }
        });
    }

    /**
     * Prefers the in-memory value and falls back to the saved one, which is "" until a lookup has
     * succeeded.
     */
    public String getGoogleAdId() {
        if(TextUtils.isEmpty(googleAdId)){
            return SharePreferencesUtils.getString(App.this, "GOOGLE_AD_ID", "");
        }
        return googleAdId;
    }

}
