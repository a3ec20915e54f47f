/*
 * Shows a paged list, fetched through getCollectList, in a RecyclerView whose MultiTypeAdapter
 * reads mTypeItems, with pull-to-refresh and load-more from a SmartRefreshLayout. Every load goes
 * through getData. It logs in via AnymousUserManager, fills an RCollectionList request, turns each
 * returned entry into an item with NewsFactory.buildFavoriteItem and appends it. The response's
 * callback token is kept in mLastCallback and sent back to fetch the next page, while a null token
 * starts again from the first page. A shared loading footer item marks that more pages may follow,
 * and an adapter observer keeps the no-data text in step with the list.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.event.CollectEvent;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.event.UnCollectEvent;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.NewsFactory;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.NewsList;
import com.cynefen.news.netsdk.model.request.RCollectionList;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.widget.EndlessRecyclerOnScrollListener;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FavoriteFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener{
    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @BindView(R.id.rvFavorite)
    RecyclerView mRecyclerView;
    @BindView(R.id.error)
    TextView mTvError;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private TypeItemFactory mTypeItemFactory;
    private ArrayList<TypeItem> mTypeItems;
    /**
     * Paging token from the last successful response; while it is null, both load-more paths do
     * nothing.
     */
    private String mLastCallback;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private final NewsApiManager mNewsApiManager = NewsApiManager.getInstance();
    /**
     * Rebuilt on each getData call and filled inside flatMap once login has produced an account.
     */
    private RCollectionList rCollectionList;
    /**
     * The one load in flight; getData cancels it before starting another, and checkNoData treats a
     * live subscription as still loading.
     */
    private Subscription mLoadDataSubscription;
    @BindView(R.id.srVideo)
    SmartRefreshLayout mSrVideo;

    @Override
    protected void initView(View view) {


        mTypeItemFactory = new TypeItemFactory.Builder()

                .build();
        mLayoutManager = new LinearLayoutManagerEx(getContext(), LinearLayoutManager.VERTICAL, false);
        mTypeItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mTypeItems);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // One shared footer instance, so that indexOf can find it and remove it later.
        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());
        // Scroll-based paging sits beside the SmartRefreshLayout load-more, and both pass the
        // stored token to getData.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (mLastCallback == null) return;
                getData(mLastCallback);
            }
        });
        // Rechecks the no-data text after full resets and removals; inserts are not observed here,
        // but every load that adds rows also calls notifyDataSetChanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkNoData();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                checkNoData();
            }
        });
        mSrVideo.setOnRefreshListener(this);
        mSrVideo.setOnLoadmoreListener(this);
        // autoRefresh fires onRefresh, which performs the first load.
        mSrVideo.autoRefresh();
    }
    private void checkNoData() {
        // The loading footer counts toward getItemCount, so the text appears only when no rows at
        // all remain, no request is active and no error text is showing.
        if (mAdapter.getItemCount() == 0 && (mLoadDataSubscription == null || mLoadDataSubscription.isUnsubscribed()) && mTvError.getVisibility() == View.GONE) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }
    public void refreshCurrent() {

    }
    private TypeItem mLoadingItem;
    /**
     * A null callback asks for the first page, while a stored token asks for the page after it.
     * Results are always appended, so only callers that clear mTypeItems first get a fresh list.
     */
    private void getData(String callback) {
        // Cancelling first means only one response at a time writes into mTypeItems.
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            mLoadDataSubscription.unsubscribe();
        }
        tvNoData.setVisibility(View.GONE);
        mTvError.setVisibility(View.GONE);
        rCollectionList = new RCollectionList();
        // subscribeOn(io) runs the login and the request off the main thread, and
        // observeOn(mainThread) delivers results where views may be touched. doOnUnsubscribe
        // reruns checkNoData once the subscription ends, so the empty text can appear when loading
        // stops.
        mLoadDataSubscription = AnymousUserManager.INSTANCE.login(getContext())
                .flatMap(new Func1<AnymousUser, Observable<? extends NewsList>>() {
                    @Override
                    public Observable<? extends NewsList> call(AnymousUser anymousUser) {
                        rCollectionList.gettype = 0;
                        rCollectionList.callback = callback;
                        rCollectionList.account = anymousUser.account;
                        rCollectionList.devid = CommonUtils.getDeviceId(getContext());
                        return mNewsApiManager.getNewsApi().getCollectList(rCollectionList);
                    }
                }).compose(RxUtils.<NewsList>errorTransform(getContext()))
                .doOnUnsubscribe(() -> FavoriteFragment.this.checkNoData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<NewsList>() {
                    @Override
                    public void call(NewsList requestResult) {
                        mLoading.hide();
                        // A null token leaves both load-more paths idle until a full reload.
                        mLastCallback = requestResult.data.callback;
                        // The footer is removed before new rows are added, so it never ends up in
                        // the middle. For items [a, b, footer], it is removed at index 2.
                        goneLoadingMore();
                        List<com.cynefen.news.netsdk.model.newslist.List> list = requestResult.data.list;
                        for (com.cynefen.news.netsdk.model.newslist.List video : list) {
                            ItemContent itemContent = NewsFactory.buildFavoriteItem(video);
                            // Entries the factory returns null for are skipped.
                            if (itemContent != null)
                            mTypeItems.add(mTypeItemFactory.newItem(itemContent));
                        }
                        mAdapter.notifyDataSetChanged();
                        // The footer goes back on only when this page had entries and a next token
                        // exists, and indexOf keeps it from being added twice.
                        if (!list.isEmpty() && mLastCallback != null) {
                            if (mTypeItems.indexOf(mLoadingItem) == -1) {
                                mTypeItems.add(mLoadingItem);
                                mAdapter.notifyItemInserted(mTypeItems.size() - 1);
                            }
                        }
                        mSrVideo.finishRefresh(true);
                        mSrVideo.finishLoadmore(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String message = throwable.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.unknown_error);
                        }
                        mLoading.hide();
                        // If rows are already shown, the failure is only a toast, so the list
                        // stays visible. If the list is empty, the error text takes its place, and
                        // tapping that text reloads.
                        if (mAdapter.getItemCount() > 0) {
                            mTvError.setVisibility(View.GONE);
                            CommonUtils.showToast(getContext(), message);
                        } else {
                            mTvError.setVisibility(View.VISIBLE);
                            mTvError.setText(getString(R.string.format_reload_on_error, message));
                        }
                        mSrVideo.finishRefresh(false);//传入false表示刷新失败
                        mSrVideo.finishLoadmore(false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending load so its callbacks do not run against the views after destruction.
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            mLoadDataSubscription.unsubscribe();
        }
    }
//    取消收藏
    @Subscribe
    public  void  onEvent(UnCollectEvent unCollectEvent){
        // Clears the list and reloads from the first page, so the changed collection is shown from
        // the start.
        mTypeItems.clear();
        mAdapter.notifyDataSetChanged();
        getData(null);
    }
//    收藏
    @Subscribe
    public  void  onEvent(CollectEvent collectEvent){
        mTypeItems.clear();
        mAdapter.notifyDataSetChanged();
        getData(null);
    }
    @Subscribe
    public  void  onEvent(RefreshShortVideo event){
        mTypeItems.clear();
        mAdapter.notifyDataSetChanged();
        getData(null);
    }

    /**
     * Removes the footer if it is present and notifies only that one position.
     */
    private void goneLoadingMore() {
        int index = mTypeItems.indexOf(mLoadingItem);
        if (index >= 0) {
            mTypeItems.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }
    @Override
    protected boolean isOnEventBus() {
        return true;
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @OnClick(R.id.error)
    void onError() {
        mTypeItems.clear();
        mAdapter.notifyDataSetChanged();
        getData(null);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With no token there is no next page to request, so the load-more indicator is closed at
        // once.
        if (mLastCallback == null) {
            refreshLayout.finishLoadmore();
            return;
        }
        getData(mLastCallback);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing before the request keeps a refresh from appending to the old rows.
        if (mTypeItems != null && mTypeItems.size() > 0) {
            mTypeItems.clear();
            mAdapter.notifyDataSetChanged();
        }
        getData(null);
    }
}
