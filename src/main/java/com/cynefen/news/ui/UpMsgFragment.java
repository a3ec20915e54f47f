/*
 * Lists message comments in a paged list, loading the first page lazily the first time the
 * fragment becomes visible to the user. Each request logs in an anonymous user, then asks for 10
 * comments, passing the cursor kept in mCallback. The server's next cursor replaces it, and "0"
 * marks the end. Scrolling to the end requests the next page; pull-to-refresh resets the cursor,
 * cancels any request in flight and reloads from the start. A loading footer stays at the end of
 * the list while more pages are expected, and each response posts a RecheckDot event.
 */
package com.cynefen.news.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.minolia.richrecyclerview.RichRecyclerView;
import cn.minolia.richrecyclerview.animators.adapters.AlphaInAnimationAdapter;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.event.RecheckDot;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.MessageUp;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.request.RUpMsgList;
import com.cynefen.news.netsdk.model.upmsg.MsgUpComment;
import com.cynefen.news.netsdk.model.upmsg.UpMsgList;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpMsgFragment extends BaseFragment {


    @BindView(R.id.rv)
    RichRecyclerView mRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Backing list shared with the adapter; every change is followed by a matching notify call.
     */
    private ArrayList<TypeItem> mDataList;
    private MultiTypeAdapter mMultiTypeAdapter;
    private TypeItemFactory mTypeItemFactory;
    /**
     * Paging cursor: null requests the first page, "0" means no more pages, and any other value is
     * sent to fetch the next page.
     */
    private String mCallback;
    @BindView(R.id.error)
    TextView mError;
    /**
     * Set once the first load starts, so later visibility changes do not reload.
     */
    private boolean mFirstLoaded;
    private Subscription mDataSubscription;
    /**
     * Footer item, created once so indexOf can find and remove that same instance.
     */
    private TypeItem mLoadingItem;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_msgs;
    }

    @Override
    protected void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManagerEx(getContext(), LinearLayout.VERTICAL, false));

        mDataList = new ArrayList<>();
        mMultiTypeAdapter = new MultiTypeAdapter(mDataList);
        mTypeItemFactory = new TypeItemFactory.Builder().build();

        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mMultiTypeAdapter);
        mRv.setAdapter(alphaInAnimationAdapter);

        mRv.setOnEndListener(() -> {
            // Skips when the server reported the last page or a request is still running, so one
            // page is never fetched twice at once.
            if ("0".equals(mCallback)) {
                return;
            }

            if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
                return;
            }
            loadData(mCallback);
        });

        mRefreshLayout.setOnRefreshListener(() -> {
            // Restarting from null makes the response replace the list instead of appending.
            mCallback = null;
            if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
                mDataSubscription.unsubscribe();
            }
            loadData(mCallback);
        });

        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Dividers are drawn only for MessageUp items, matched by that class's index in the shared
        // type pool.
        VerticalItemDecoration verticalItemDecoration = ItemDecorations.vertical(getContext())
                .type(MultiTypePool.getContents().indexOf(MessageUp.class), R.drawable.divider)
                .create();
        mRv.addItemDecoration(verticalItemDecoration);
    }

    private void loadData(String callback) {
        mDataSubscription = AnymousUserManager.INSTANCE.login(getContext())
                .flatMap(new Func1<AnymousUser, Observable<UpMsgList>>() {
                    @Override
                    public Observable<UpMsgList> call(AnymousUser anymousUser) {
                        RUpMsgList param = new RUpMsgList();
                        param.count = "10";
                        param.devid = CommonUtils.getDeviceId(getContext());
                        param.account = anymousUser.account;
                        // Without a cursor the request leaves callback unset and gets the first
                        // page.
                        if (callback != null) {
                            param.callback = callback;
                        }
                        return NewsApiManager.getInstance().getNewsApi().getUpMsg(param);
                    }
                })
                .compose(RxUtils.errorTransform(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(upMsgList -> {
                            // The footer is removed before new items are appended so it can be
                            // re-added at the end.
                            goneLoadingMore();
                            // A first-page response replaces the list; a cursor response appends
                            // to it.
                            if (callback == null) {
                                mDataList.clear();
                            }
                            mCallback = upMsgList.callback;
                            mError.setVisibility(View.GONE);
                            List<MsgUpComment> comments = upMsgList.comments;
                            for (MsgUpComment comment : comments) {
                                TypeItem item = mTypeItemFactory.newItem(new MessageUp(comment));
                                mDataList.add(item);
                            }
                            mMultiTypeAdapter.notifyDataSetChanged();
                            // Adds the footer only when it is absent, the server has more and this
                            // page held more than 6 comments: a page of 10 with cursor "abc" gets
                            // one; a page of 5 does not.
                            if (mDataList.indexOf(mLoadingItem) == -1
                                    && !"0".equals(mCallback)
                                    && comments.size() > 6) {
                                mDataList.add(mLoadingItem);
                                mMultiTypeAdapter.notifyItemInserted(mDataList.size() - 1);
                            }

                            // Stores reddigg unless it is null or "0".
                            if (!"0".equals(upMsgList.reddigg) && upMsgList.reddigg != null) {
                                Remember.putString("last_reddigg", upMsgList.reddigg);
                            }
                            EventBus.getDefault().post(new RecheckDot());
                            // The empty text appears only when the first page is empty; an empty
                            // later page leaves the list as it is.
                            if (callback == null && upMsgList.comments.size() == 0) {
                                mTvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mTvNoData.setVisibility(View.GONE);
                            }
                        }, e ->
                        {
                            e.printStackTrace();
                            // The spinner is stopped here because onCompleted does not run after
                            // an error; the error text appears only when the throwable has a
                            // message.
                            mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(false));
                            mTvNoData.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                mError.setVisibility(View.VISIBLE);
                                mError.setText(e.getMessage());
                            }
                        }
                        , new Action0() {
                            @Override
                            public void call() {
                                // Stops the refresh spinner once a successful stream ends.
                                mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(false));
                            }
                        });

    }

    private void goneLoadingMore() {
        int loadPos = mDataList.indexOf(mLoadingItem);
        if (loadPos >= 0) {
            mDataList.remove(loadPos);
            mMultiTypeAdapter.notifyItemRemoved(loadPos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any load so callbacks do not touch views after destruction.
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when shown to the user with an activity and view present, since the hint can
        // arrive before the view exists.
        if (!isVisibleToUser) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getView() == null) {
            return;
        }


        if (mFirstLoaded) {
            return;
        }
        lazyLoad();
    }

    private void lazyLoad() {
        mFirstLoaded = true;
        // Shows the spinner through the layout's message queue, then fetches the page for the
        // current cursor.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(true));
        loadData(mCallback);
    }
}
