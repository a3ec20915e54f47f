/*
 * Supplies the video menus either from the Storo entry "video_menu_cache" or from the video-menus
 * API, in the same way as the navigation menu cache. getVideoMenu reads the stored copy.
 * getMenusFromNetWork fetches a fresh copy and can write it back under that key.
 */
package com.cynefen.news.cache;

import android.content.Context;

import com.cynefen.net.NewsApiManager;
import com.cynefen.news.netsdk.model.menus.VideoMenus;
import com.cynefen.news.netsdk.model.request.RVideoMenus;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.utils.CommonUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

public enum VideoMenuCache {
    INSTANCE;

    public Observable<VideoMenus> getVideoMenu() {
        return Storo.get("video_menu_cache", VideoMenus.class).async()
                .map(new Func1<VideoMenus, VideoMenus>() {
                    @Override
                    public VideoMenus call(VideoMenus videoMenus) {
                        // A missing entry maps to an empty VideoMenus instead of null.
                        return videoMenus == null ? new VideoMenus() : videoMenus;
                    }
                });
    }

    public Observable<VideoMenus> getMenusFromNetWork(Context context, String countryCode, VideoMenus cacheData, boolean needCache) {
        RVideoMenus rMenus = new RVideoMenus();
        rMenus.devid = CommonUtils.getDeviceId(context);
        return NewsApiManager.getInstance().getNewsApiNoEncrypt().getVideoMenus(countryCode, rMenus)
                .map(menus -> menus == null || menus.recomments.isEmpty() ? cacheData : menus)
                .compose(needCache ? RxUtils.<VideoMenus>getCacheTransform("video_menu_cache") : new Observable.Transformer<VideoMenus, VideoMenus>() {
                    @Override
                    public Observable<VideoMenus> call(Observable<VideoMenus> menusObservable) {
                        return menusObservable;
                    }
                })
                .compose(RxUtils.errorTransform(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
