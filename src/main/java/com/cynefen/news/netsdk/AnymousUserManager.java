/*
 * Enum singleton that yields the anonymous user, trying three sources in order: the in-memory
 * field, the Storo disk cache under key "user", and finally a network login keyed by device id.
 * Every user that reaches the end of the chain is written back to both the field and the cache,
 * including one loaded from disk, so later calls short-circuit. Nothing happens until the caller
 * subscribes, and the lookup runs on the io scheduler. getAnymousUser only returns what an earlier
 * subscribed login has already set, and it is null before that.
 */
package com.cynefen.news.netsdk;

import android.content.Context;

import com.cynefen.net.NewsApiManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.login.LoginInfo;
import com.cynefen.news.netsdk.model.request.RLogin;
import com.cynefen.utils.CommonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

public enum AnymousUserManager {

    INSTANCE;

    private AnymousUser mAnymousUser;

    public Observable<AnymousUser> login(final Context context, final boolean switchToMainThread) {
        // This check runs when login is called, not when the result is subscribed, so an
        // Observable built before the field is set still goes through disk and network.
        if (mAnymousUser != null) return Observable.just(mAnymousUser);

        return Observable.create(new Observable.OnSubscribe<AnymousUser>() {
            @Override
            public void call(Subscriber<? super AnymousUser> subscriber) {
                // Emits null when nothing is stored, and the flatMap below treats null as a cache
                // miss.
                subscriber.onNext(Storo.get("user", AnymousUser.class).execute());
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<AnymousUser, Observable<AnymousUser>>() {
            @Override
            public Observable<AnymousUser> call(AnymousUser anymousUser) {
                if (anymousUser != null) return Observable.just(anymousUser);

                RLogin rLogin = new RLogin();
                // The device id is the only caller-specific value in the request, and si is fixed.
                rLogin.devid = CommonUtils.getDeviceId(context);
                rLogin.si = "1";

                Observable<AnymousUser> observable = NewsApiManager.getInstance().getUserApi()
                        .login(rLogin)
                        .map(new Func1<LoginInfo, AnymousUser>() {
                            @Override
                            public AnymousUser call(LoginInfo loginInfo) {
                                // Only the data part of the login reply moves on down the chain.
                                return loginInfo.data;
                            }
                        })
                        .subscribeOn(Schedulers.io());
                if (switchToMainThread) {
                    observable.observeOn(AndroidSchedulers.mainThread());
                }
                return observable;
            }
        }).doOnNext(new Action1<AnymousUser>() {
            @Override
            public void call(AnymousUser anymousUser) {
                mAnymousUser = anymousUser;
                Storo.put("user", anymousUser).execute();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same as the two-argument form with switchToMainThread set to true.
     */
    public Observable<AnymousUser> login(Context context) {
        return login(context, true);
    }

    public AnymousUser getAnymousUser() {
        return mAnymousUser;
    }
}
