/*
 * Reports an analytics event to the server through the follow API helper, gated by the video
 * setting, and records each success in shared preferences. The preference key is type plus
 * position, so "s_open" with position 0 gives "s_open0", and its value is the day of year of the
 * last successful report. Only "s_open" is throttled by that value; every other type is sent on
 * each call. The request runs on the IO scheduler, results arrive on the main thread, and an error
 * triggers a new call with times increased by one.
 */
package com.cynefen.common.utils;

import android.content.Context;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.netsdk.model.AWTNumberBean;
import com.cynefen.news.netsdk.model.ReportAWTBean;
import com.cynefen.ui.news.base.BaseApp;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AWTUtils {
    private Context context;
    private static AWTUtils instance;

    public AWTUtils(Context context) {
        this.context = context;
    }

    public static AWTUtils getInstance() {
        if (instance == null) {
            instance = new AWTUtils(BaseApp.getInstance());
        }
        return instance;
    }

    public void uploadEvent(final String type, final int position, final int times) {
        if (!BaseApp.getInstance().getVideoSetting().isUploadEvent()) {
            return;
        }
        int day = SharePreferencesUtils.getInt(BaseApp.getInstance(), type + position, -1);
        final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // the open-app event is reported at most once per day
        if ((day == currentDay) && (type.equals("s_open"))) {
            return;
        }
        ReportAWTBean wt = new ReportAWTBean(type, context);
        HttpApiHelper.getFollowInstance().reportAWTNumber(wt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<AWTNumberBean>() {
                    @Override
                    public void call(AWTNumberBean awtNumberBean) {
                        if (awtNumberBean.code == 0) {
                            SharePreferencesUtils.saveInt(BaseApp.getInstance(), type + position, currentDay);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Starting from times 0, repeat calls follow with 1 through 4, so one
                        // event gets at most five requests.
                        if (times < 4) {
                            uploadEvent(type, position, times + 1);
                        }
                    }
                });
    }
}
