/*
 * A process-wide singleton that holds the app's identity and keys. It also holds the release
 * channel, the launch mode and an application Context. buildAppPid sets the pid, keys and flavor
 * in one chained call. getInstance uses double-checked locking on a volatile field. The latitude,
 * longitude and country getters read shared preferences on each call, not the fields their setters
 * write.
 */
package com.cynefen.common.config;

import android.content.Context;

import com.cynefen.common.utils.SharepreferenceUtils;

/**
 * APP 配置信息
 */

public class AppConfig {

    /**
     * 启动方式
     */
    public static String LAUNCH_MODE_ICON = "app_icon";
    public static String LAUNCH_MODE_NOTIF = "app_notify";
    public static String LAUNCH_MODE_WEB = "app_web";

    public final static String GOOGLE_PIC = "googleusercontent.com";

    private int mUserCenterId;
    private String mGoogleApiKey;
    private String mMobKey;
    private String mMobSecret;
    private int appPid;
    /**
     * Compared with the pid in buildAppPid to set isNewApp, so only pid 403 counts as the news
     * app.
     */
    private int news_pid = 403;
    private int fala_pid = 404;
    private boolean isNewApp;
    private String channel = "googleplay";
    private String latitude;
    private String longitude;
    private String countryCode = "";
    private String launchMode = LAUNCH_MODE_ICON;//默认从图标启动

    private AppFlavor mAppFlavor = AppFlavor.NEWS;
    /**
     * Volatile, so a thread that sees a non-null instance also sees its fully built fields.
     */
    private static volatile AppConfig instance;

    private Context context;

    /**
     * Starts the keys as empty strings, so their getters return non-null before buildAppPid runs.
     */
    private AppConfig() {
        this.mGoogleApiKey = "";
        this.mMobKey = "";
        this.mMobSecret = "";
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * For example, pid 404 sets isNewApp false and flavor FALLA, and pid 414 gives HABIBI. A pid
     * such as 500 matches no branch, so the flavor stays as before (NEWS by default). Returns this
     * for chaining.
     */
    public AppConfig buildAppPid(int appPid, int userCenterId, String googleApiKey, String mobKey, String mobSecret) {
        isNewApp = appPid == news_pid;
        this.appPid = appPid;
        this.mUserCenterId = userCenterId;
        this.mGoogleApiKey = googleApiKey;
        this.mMobKey = mobKey;
        this.mMobSecret = mobSecret;
        if (appPid == 403) {
            mAppFlavor = AppFlavor.NEWS;
        } else if (appPid == 404) {
            mAppFlavor = AppFlavor.FALLA;
        }  else if (appPid == 409) {
            mAppFlavor = AppFlavor.NEWSSTORY;
        }  else if (appPid == 410 || appPid == 414) {
            mAppFlavor = AppFlavor.HABIBI;
        }
        return this;
    }

    public int getAppPid() {
        return appPid;
    }

    public AppFlavor getAppFlavor() {
        return mAppFlavor;
    }

    public int getUserCenterId() {
        return mUserCenterId;
    }

    public String getGooleApiKey() {
        return mGoogleApiKey;
    }

    public String getMobKey() {
        return mMobKey;
    }

    public String getMobSecret() {
        return mMobSecret;
    }

    public boolean isNewsApp() {
        return isNewApp;
    }

    public void updateLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Builds a new SharepreferenceUtils on each call and reads the key sp_latitude, passing an
     * empty string as the default.
     */
    public String getLatitude(Context ctx) {
        return new SharepreferenceUtils(ctx).getString("sp_latitude","");
    }

    public String getLongitude(Context ctx) {
        return new SharepreferenceUtils(ctx).getString("sp_longitude","");
    }
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountryCode(Context ctx) {
        return new SharepreferenceUtils(ctx).getString("country_code","");
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(String launchMode) {
        this.launchMode = launchMode;
    }

    /**
     * Stores the Context as given, so callers choose which Context lives in this singleton.
     */
    public void setApplicationContext(Context context){this.context = context;}

    public Context getApplicationContext(){return context;}
}
