/*
 * Wraps a CollectableHolder that draws the news row, and adds un-collect with undo. onUnCollect
 * posts an UnCollectEvent at once. After three seconds it takes the anonymous user, builds an
 * RCollect of type UN_COLLECT and sends it through the news API. undoUnCollect moves the row back
 * and cancels the pending subscription. That stored subscription is the only state that links the
 * two calls.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.event.UnCollectEvent;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.CollectResult;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.utils.CommonUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseFavoriteNewsHolder<T extends CollectableHolder> extends RecyclerView.ViewHolder {
    @BindView(R.id.action_container)
    public View actionContainer;

    /**
     * Does the actual row rendering; its getNews and getContainer supply the article and the view
     * that slides.
     */
    protected T mNewsHolder;

    BaseFavoriteNewsHolder(View itemView, T newsHolder) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mNewsHolder = newsHolder;
    }

    /**
     * Each onUnCollect call replaces this, so undoUnCollect can cancel only the latest pending
     * request.
     */
    private Subscription mUnCollectSubscription;

    public void onUnCollect() {
        // This observable is subscribed to only after the timer fires, inside the first flatMap.
        Observable<AnymousUser> userObservable = AnymousUserManager.INSTANCE.login(itemView.getContext());
        // The news is captured now, so the request targets this article even if the holder is
        // rebound to another item during the delay.
        final News news = mNewsHolder.getNews();
        EventBus.getDefault().post(new UnCollectEvent(mNewsHolder.getNews(), this));
        // Send the un-collect request after a 3 second delay so it can still be undone
        mUnCollectSubscription = Observable.timer(3, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<RCollect>>() {
                    @Override
                    public Observable<RCollect> call(Long t) {
                        return userObservable.map(user -> {
                            RCollect r = new RCollect();
                            r.devid = CommonUtils.getDeviceId(itemView.getContext());
                            // The article id comes from the news the holder had when
                            // onUnCollect was called.
                            r.articleid = String.valueOf(news.getList().articleId);
                            r.account = user.account;
                            r.type = RCollect.UN_COLLECT;
                            return r;
                        });
                    }
                })
                .flatMap(new Func1<RCollect, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(RCollect r) {
                        return NewsApiManager.getInstance().getNewsApi().collect(r, news.getList().articleId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(collectResult -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }


    public void undoUnCollect() {
        // Puts the row's container back at its resting position before cancelling.
        mNewsHolder.getContainer().setTranslationX(0);
        // Cancelling before the timer fires means no request is sent. The field is null if
        // onUnCollect was never called.
        if (mUnCollectSubscription != null) mUnCollectSubscription.unsubscribe();
    }


    /**
     * Forwards to the wrapped holder, which renders the item.
     */
    public void initView(News news) {
        mNewsHolder.initView(news);
    }

}
