package com.cynefen.ui.news.base;

import android.app.Activity;
import android.app.Application;

import com.cynefen.common.config.VideoSettingBean;

/**
 * Application base of the app: the activity stack that BaseActivity registers with, the way back
 * to the main screen, and the video settings read by the shared utils.
 */
public abstract class BaseApp extends Application {

    private static BaseApp sInstance;

    public BaseApp() {
        sInstance = this;
    }

    public static BaseApp getInstance() {
        return sInstance;
    }

    public abstract VideoSettingBean getVideoSetting();

    public abstract VideoSettingBean getVideoSettingNew();

    public abstract void addActivity(Activity activity, boolean newStack);

    public abstract void removeActivity(Activity activity);

    public abstract void toMain();

    public abstract int getActivitySize();
}
