package com.cynefen.news.biz;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.netsdk.model.UnReadMessageBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Polls the user centre's unread system messages from creation until its subscription is
 * unsubscribed. Each answer goes to the listener on the main thread, which updates the unread
 * marks. Polls are skipped while no user is logged in, and a failed poll is only logged.
 */
public class GetUnReadMessageManager {

    private static final long POLL_INTERVAL_SECONDS = 60;

    private final Subscription mSubscription;

    public GetUnReadMessageManager(Action1<UnReadMessageBean> onUnRead) {
        mSubscription = Observable.interval(0, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .onBackpressureDrop()
                .filter(tick -> UserManager.INSTANCE.isLogin())
                .concatMap(tick -> HttpApiHelper.getUserInstance().getUnReadMessage()
                        .onErrorResumeNext(e -> {
                            e.printStackTrace();
                            return Observable.empty();
                        }))
                .filter(result -> result != null && result.data != null)
                .map(result -> result.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onUnRead, Throwable::printStackTrace);
    }

    public Subscription getSubscription() {
        return mSubscription;
    }
}
