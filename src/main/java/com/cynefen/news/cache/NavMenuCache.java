/*
 * Supplies the main navigation menus either from the Storo entry "http_main_menu_v3" or from the
 * menus API. getNavMenu reads the stored copy. getMenusFromNetWork fetches a fresh copy, falls
 * back to the caller's cached data when the response is null or has no menus, and can store the
 * result under the same key.
 */
package com.cynefen.news.cache;

import android.content.Context;

import com.cynefen.net.NewsApiManager;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.netsdk.model.request.RMenus;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.utils.CommonUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

public enum NavMenuCache {
    INSTANCE;

    public Observable<Menus> getNavMenu() {
        return Storo.get("http_main_menu_v3", Menus.class).async()
                .map(new Func1<Menus, Menus>() {
                    @Override
                    public Menus call(Menus menus) {
                        // An absent entry becomes an empty Menus, so subscribers never receive
                        // null here.
                        return menus == null ? new Menus() : menus;
                    }
                });
    }

    public Observable<Menus> getMenusFromNetWork(Context context, String countryCode, Menus cacheData, boolean needCache) {
        RMenus rMenus = new RMenus();
        rMenus.devid = CommonUtils.getDeviceId(context);
        return NewsApiManager.getInstance().getNewsApiNoEncrypt().getMenus(countryCode, rMenus)
                .map(menus -> menus == null || menus.menus.isEmpty() ? cacheData : menus)
                .compose(needCache ? RxUtils.<Menus>getCacheTransform("http_main_menu_v3") : new Observable.Transformer<Menus, Menus>() {
                    @Override
                    public Observable<Menus> call(Observable<Menus> menusObservable) {
                        return menusObservable;
                    }
                })
                .compose(RxUtils.errorTransform(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
