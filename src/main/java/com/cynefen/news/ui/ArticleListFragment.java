/*
 * Shows a scrolling news list for one menu channel, fed by a news API and by a disk cache keyed by
 * the channel URL. loadNewData puts the newest page below the child-menu row, reading the cache
 * first on timed loads. loadOldData adds older pages at the end when the list is scrolled to the
 * end. Both go through getArticlesFromNet or getArticlesFromCache, which emit a triple of source
 * flag, built items and raw Data, and both share mGetDataSubscription and the per-placeid paging
 * callback. Loading starts lazily when the fragment becomes visible, and the refresh entry points
 * do nothing until that first load has started.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.minolia.richrecyclerview.RichRecyclerView;
import cn.minolia.richrecyclerview.animators.adapters.AlphaInAnimationAdapter;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.gson.Gson;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.NewsApiManager;
import com.cynefen.net.utils.INewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.cache.AdCache;
import com.cynefen.news.constant.IntentConstant;
import com.cynefen.news.event.UnCollectEvent;
import com.cynefen.news.model.AdInNewsList;
import com.cynefen.news.model.BasicNews;
import com.cynefen.news.model.BigPictureNews;
import com.cynefen.news.model.ChildMenuModel;
import com.cynefen.news.model.IListRefreshable;
import com.cynefen.news.model.ImageNews;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.LocationSwitch;
import com.cynefen.news.model.MultiPictureNews;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsFactory;
import com.cynefen.news.model.PassageNews;
import com.cynefen.news.model.ReadToHere;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.AdClickInfo;
import com.cynefen.news.netsdk.model.AdModel;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.netsdk.model.newslist.Data;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.news.netsdk.model.request.RNewsList;
import com.cynefen.news.perf.TraceEx;
import com.cynefen.news.ui.base.IMainCallback;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.utils.ThreeValue;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.utils.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

/**
 * Implements IListRefreshable through refresh(), which does nothing until the first lazy load has
 * started.
 */
public class ArticleListFragment extends BaseFragment implements IntentConstant,
        IListRefreshable {

    public static final int POSITION_TO_TOP = 20;
    /**
     * Prefix of the key built by getNewsCallbackKey, under which the paging callback is kept in
     * Storo with a 30-minute expiry and in mLastPageCallback.
     */
    public static final String NEW_DATA_CALLBACK = "NEW_DATA_CALLBACK";
    public static final String PARAM_MENU = "menu";
    /**
     * Refresh conditions for loadNewData; any value other than PULL_TO_FRESH or OUT_TO_FRESH is
     * handled as TIME_TO_FRESH, which reads the cache before the network.
     */
    public static final int PULL_TO_FRESH = 0;
    public static final int TIME_TO_FRESH = 1;
    public static final int OUT_TO_FRESH = 2;
    private final INewsApiManager mNewsApiManager = NewsApiManager.getInstance();
    protected MultiTypeAdapter mAdapter;
    protected ArrayList<TypeItem> mTypeItems;
    @BindView(R.id.rv)
    RichRecyclerView rv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    protected TypeItemFactory mTypeItemFactory;
    @BindView(R.id.error)
    TextView error;
    /**
     * Shared by new and old loads: loadNewData cancels it before starting, while loadOldData and
     * refreshWhenTabClick return while it is still live.
     */
    private Subscription mGetDataSubscription;
    /**
     * Set by lazyLoad when the first load starts, not when it succeeds; refresh and refreshOutside
     * are ignored until then.
     */
    private boolean mFirstLoaded = false;
    /**
     * In-memory copy of the paging callback per key, read by loadOldData; unlike the Storo copy it
     * has no expiry.
     */
    private ArrayMap<String, String> mLastPageCallback = new ArrayMap<>();
    /**
     * Sentinel rows (loading footer, read-to-here marker, child menu) found later by identity
     * through indexOf, contains and remove.
     */
    private TypeItem mLoadingItem;
    private TypeItem mReadToHereItem;
    private TypeItem mChildMenuItem;
    /**
     * Channel URL from the menu; it is also the disk cache key and the source of the placeid query
     * parameter.
     */
    protected String mUrl;
    private IMainCallback mMainCallback;
    private Menu mMenu;
    private Gson gson;
    private SharepreferenceUtils sp;

    /**
     * The menu travels as a Serializable argument, and initUrl reads it back when the view is
     * created.
     */
    public static ArticleListFragment newInstance(Menu menu) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_MENU, menu);
        fragment.setArguments(args);
        return fragment;
    }

    public ArticleListFragment() {
        gson = new Gson();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initUrl();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When the fragment is already visible at creation, setUserVisibleHint returned early
        // because getView() was still null, so the refresh listener is registered and the first
        // load starts here instead.
        if (getUserVisibleHint()) {
            if (mMainCallback != null) mMainCallback.setRefreshListener(mRefreshListener);
            lazyLoad();
        }
        return view;
    }

    protected void initUrl() {
        // The preferences helper is created once per fragment and reused on later calls.
        if (sp == null) {
            sp = new SharepreferenceUtils(getContext());
        }
        AdClickInfo adClickInfo = Utils.getAdClickInfo(getContext(), 0, sp.getString("country_code", ""), "",
                LiveLibsConstants.advertising_id, LiveLibsConstants.sha1_advertising_id, LiveLibsConstants.sha1_android_id
                , LiveLibsConstants.MessageGD);
        Utils.toURLEncoded(gson.toJson(adClickInfo));
        // A missing menu gives an empty URL; with no arguments at all, mUrl keeps whatever value
        // it held before.
        if (getArguments() != null) {
            mMenu = (Menu) getArguments().getSerializable(PARAM_MENU);
            if (mMenu != null) {
                mUrl = mMenu.url;
            } else {
                mUrl = "";
            }
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void initView(View content) {
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());

        mReadToHereItem = mTypeItemFactory.newItem(new ReadToHere(this));

        mSwipeRefreshLayout.setOnRefreshListener(() -> loadNewData(PULL_TO_FRESH));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mLayoutManager = generateLayoutManager();
        rv.setLayoutManager(mLayoutManager);
        mTypeItems = new ArrayList<>();
        // The adapter wraps mTypeItems directly, so every change to that list must be followed by
        // a notify call on mAdapter.
        mAdapter = new MultiTypeAdapter(mTypeItems);
        AlphaInAnimationAdapter alphaDefault = new AlphaInAnimationAdapter(mAdapter);
        rv.setAdapter(alphaDefault);

        // The view type for a content class is its index in MultiTypePool's contents; the recycled
        // pool for the ad type is raised to 50 views.
        rv.getRecycledViewPool().setMaxRecycledViews(MultiTypePool.getContents().indexOf(AdModel.class), 50);
        rv.setOnEndListener(() -> loadOldData());


        // Only the content types listed here, each looked up by its MultiTypePool index, get the
        // divider drawable.
        VerticalItemDecoration decoration =
                ItemDecorations.vertical(getContext())
                        .type(MultiTypePool.getContents().indexOf(BasicNews.class), R.drawable.divider)
                        .type(MultiTypePool.getContents().indexOf(MultiPictureNews.class), R.drawable.divider)
                        .type(MultiTypePool.getContents().indexOf(AdInNewsList.class), R.drawable.divider)
                        .type(MultiTypePool.getContents().indexOf(ImageNews.class), R.drawable.divider)
                        .type(MultiTypePool.getContents().indexOf(LocationSwitch.class), R.drawable.divider)
                        .type(MultiTypePool.getContents().indexOf(PassageNews.class), R.drawable.divider)
                        .type(MultiTypePool.getContents().indexOf(BigPictureNews.class), R.drawable.divider)
                        .create();

        rv.addItemDecoration(decoration);
        setChildMenuData();
    }

    /**
     * Reads mMenu.childmenudata, so initUrl must already have set mMenu. The row lands at index 0
     * because the list is still empty, and new items are later inserted at index 1, right below
     * it.
     */
    private void setChildMenuData() {
        mChildMenuItem = mTypeItemFactory.newItem(new ChildMenuModel(mMenu.childmenudata));
        mTypeItems.add(mChildMenuItem);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Vertical, non-reversed layout; protected so a subclass can supply another
     * LinearLayoutManager.
     */
    protected LinearLayoutManager generateLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @OnClick(R.id.error)
    void onError() {
        loadNewData(PULL_TO_FRESH);
    }

    /**
     * Protected and Observable-typed, so an override can supply the URL asynchronously;
     * getArticlesFromNet zips it with the login result.
     */
    protected Observable<String> getUrl() {
        return Observable.just(mUrl);
    }

    /**
     * For OUT_TO_FRESH, if the stored callback has not expired (it was saved less than 30 minutes
     * ago), the call returns with no request. A null answer from hasExpired is treated as expired,
     * so the load goes ahead.
     */
    public void loadNewData(int condition) {
        int mRefreshType = PULL_TO_FRESH;
        if (condition == OUT_TO_FRESH) {//外部刷新，时间控制，没超过30分钟，不请求新闻
            Boolean outside = Storo.hasExpired(getNewsCallbackKey()).execute();
            if (outside != null && !outside) return;
            mRefreshType = OUT_TO_FRESH;
        } else if (condition != PULL_TO_FRESH) {
            mRefreshType = TIME_TO_FRESH;
        }

        boolean fromCache;
        if (mRefreshType == PULL_TO_FRESH || mRefreshType == OUT_TO_FRESH) {//pulltorefresh , less cache，不能有缓存，所以有没网情况
            fromCache = false;
        } else {//new group
            fromCache = true;
        }

        // Posted to the layout's queue, so the spinner is set even when the view has not been laid
        // out yet.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        //unsubscribe 之后onComplete不会被执行
        if (mGetDataSubscription != null) {
            mGetDataSubscription.unsubscribe();
        }

        // Read from Storo, so more than 30 minutes after the last save this is null and the
        // request goes out without a callback.
        String lastPageCallback = Storo.get(getNewsCallbackKey(), String.class).execute();

        TraceEx traceEx = new TraceEx("get_news_list");
        traceEx.startTrace();
        Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> listObservable;
        if (!fromCache) {//network
            listObservable = getArticlesFromNet(getUrl(), lastPageCallback, RNewsList.GET_TYPE_REFRESH);
        } else {//cache and network
            // RxUtils.cacheTransform combines the cache read with the network request; each
            // emission carries its DATA_FROM flag, which the handler checks to tell cached data
            // from fresh data.
            listObservable = RxUtils.cacheTransform(getArticlesFromCache(mUrl),
                    getArticlesFromNet(getUrl(), lastPageCallback, RNewsList.GET_TYPE_REFRESH));
        }

        // Work runs on the io scheduler and results are delivered on the main thread, where
        // mTypeItems and the adapter are changed.
        mGetDataSubscription = listObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    traceEx.event("_success");
                    traceEx.stopTrace();
                    if (result.third == null) {
                        return;//服务器不应该返回null
                    }

                    //上报新闻列表统计数据
                    Analytics.INSTANCE.newsEvent("get_news_list")
                            .addParams(Analytics.KEY_NEWS_CLASS, String.valueOf(result.third.typeid))
                            .report();

                    // The Storo copy both gates OUT_TO_FRESH for 30 minutes and seeds the next new
                    // load, while the map copy drives paging in loadOldData.
                    Storo.put(getNewsCallbackKey(), result.third.callback)
                            .setExpiry(30, TimeUnit.MINUTES)
                            .execute();
                    mLastPageCallback.put(getNewsCallbackKey(), result.third.callback);


                    error.setVisibility(View.GONE);
                    // The footer is removed before new rows go in and is appended again
                    // afterwards, so it always ends up last.
                    goneLoadingMore();

                    List<ItemContent> list = result.second;

                    com.cynefen.news.netsdk.model.newslist.List topList = result.third.istoplist;
                    List<com.cynefen.news.netsdk.model.newslist.List> newtoplist = result.third.newtoplist;
                    // Network data puts each pinned entry at the front; after the reverse and
                    // insert steps below they land above the regular items. Cache data holds the
                    // rows as they were shown, pinned entries already on top, so it adds none.
                    if (newtoplist != null && !result.first.getValue()) {
                        for (com.cynefen.news.netsdk.model.newslist.List newsList : newtoplist) {
                            list.add(0, NewsFactory.buildItem(newsList));
                        }
                    }

                    int size = mTypeItems.size();
                    Collections.reverse(list);
                    if (!CommonUtils.isEmpty(list)) {
                        // Pinned rows already on screen (istop == 1) are removed so the new
                        // batch's pinned entries replace them instead of appearing twice; this
                        // happens only when the new batch is not empty.
                        if (!mTypeItems.isEmpty()) {
                            Iterator<TypeItem> iterator = mTypeItems.iterator();
                            while (iterator.hasNext()) {
                                TypeItem next = iterator.next();
                                Object content = next.content;
                                if (content instanceof News) {
                                    com.cynefen.news.netsdk.model.newslist.List list1 = ((News) content).getList();
                                    if (list1 != null) {
                                        if (list1.istop == 1) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        }

                        // Each item is inserted at the same slot (1 below the child menu, else 0),
                        // which reverses the order it is read in. The data was reversed above so
                        // it ends up in server order, or in the saved order for the cache, which
                        // holds the rows as they were shown. Example: server list a,b,c with
                        // newtoplist t1,t2 becomes t2,t1,a,b,c, then c,b,a,t1,t2 after the
                        // reverse, and the rows read menu,t2,t1,a,b,c.
                        for (int i = 0, len = list.size(); i < len; i++) {
                            ItemContent itemContent = list.get(i);
                            if (mTypeItems.contains(mChildMenuItem)) {
                                mTypeItems.add(1, mTypeItemFactory.newItem(itemContent));
                            } else {
                                mTypeItems.add(0, mTypeItemFactory.newItem(itemContent));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Jumps to the top so the new rows are what the user sees.
                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                        if (mTypeItems.indexOf(mLoadingItem) == -1) {
                            mTypeItems.add(mLoadingItem);
                            mAdapter.notifyItemInserted(mTypeItems.size() - 1);
                        }

                        //too few items after a network refresh, load the next page as well
                        if (!result.first.getValue() && mTypeItems.size() < 2 * 3 + 1) {
                            // 2 * 3 + 1 means fewer than 7 rows, counting the child menu and the
                            // footer. The live subscription is cancelled first because loadOldData
                            // returns early while one is active.
                            mGetDataSubscription.unsubscribe();
                            loadOldData();
                        }
                    }

                    //每次走完走缓存
                    cacheToDisk(result.third, mTypeItems, newtoplist);

                    //result.first表示是来自cache就不算，只有重新走了网络才能
                    if (!result.first.getValue() && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        //下拉刷新
                        int count = list.size();
                        // The count includes the pinned entries added from newtoplist, not only
                        // the regular items.
                        showRefreshCount(count);
                        int offset = 0;
                        if (mTypeItems.contains(mLoadingItem)) {
                            offset++;
                        }
                        if (mTypeItems.contains(mChildMenuItem)) {
                            offset++;
                        }
                        // The read-to-here marker moves only when older rows remain below the new
                        // batch. The child menu is at 0 and new items fill 1..count, so the marker
                        // goes to count + 1: 5 new items put it at index 6. offset keeps the
                        // loading footer and child menu from counting as older rows. The marker
                        // moves or is new, so the whole list is told, not only its new slot.
                        if (mTypeItems.size() > count + offset) {
                            mTypeItems.remove(mReadToHereItem);
                            mTypeItems.add(count + 1, mReadToHereItem);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Subclass hook called after every non-null result, whether it came from the
                    // cache or the network.
                    afterGetNewData();
                }, e -> {
                    traceEx.event("_failure");
                    traceEx.stopTrace();
                    onError(e);
                }, this::onGetComplete);

    }

    @Subscribe
    public void onEvent(UnCollectEvent event) {
        for (int j = 0, i = mTypeItems.size(); j < i; j++) {
            Object content = mTypeItems.get(j).content;
            if (content.equals(event.news)) {
                event.news.getList().collection = RCollect.UN_COLLECT;
                mTypeItems.get(j).content = event.news;
                mAdapter.notifyItemChanged(j);
            }
        }
    }


    private void loadOldData() {
        // Skips while any load is still running, so at most one request is live at a time.
        if (mGetDataSubscription != null && !mGetDataSubscription.isUnsubscribed()) return;

        TraceEx traceEx = new TraceEx("get_news_list");
        traceEx.startTrace();


        // Null until a new load has succeeded, in which case the request goes out without a
        // callback.
        String lastPageCallback = mLastPageCallback.get(getNewsCallbackKey());

        // GET_TYPE_LOAD_MORE asks for items older than the stored callback.
        mGetDataSubscription = getArticlesFromNet(getUrl(), lastPageCallback, RNewsList.GET_TYPE_LOAD_MORE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    traceEx.event("_success");
                    traceEx.stopTrace();
                    if (result.third == null) {
                        return;//服务器不应该返回null
                    }

                    //上报新闻列表统计数据
                    Analytics.INSTANCE.newsEvent("get_news_list")
                            .addParams(Analytics.KEY_NEWS_CLASS, String.valueOf(result.third.typeid))
                            .report();

                    mLastPageCallback.put(getNewsCallbackKey(), result.third.callback);

                    error.setVisibility(View.GONE);
                    goneLoadingMore();

                    List<ItemContent> list = result.second;
                    // Old size marks where the appended range starts: 12 rows plus a page of 10
                    // gives notifyItemRangeInserted(12, 10).
                    int size = mTypeItems.size();
                    if (!CommonUtils.isEmpty(list)) {
                        for (int i = 0, len = list.size(); i < len; i++) {
                            ItemContent itemContent = list.get(i);
                            mTypeItems.add(mTypeItemFactory.newItem(itemContent));
                        }
                        mAdapter.notifyItemRangeInserted(size, mTypeItems.size() - size);
                        // On an empty page the footer was already removed and is not added back,
                        // so the list ends without it.
                        if (mTypeItems.indexOf(mLoadingItem) == -1) {
                            mTypeItems.add(mLoadingItem);
                            mAdapter.notifyItemInserted(mTypeItems.size() - 1);
                        }
                    }
                }, e -> {
                    traceEx.event("_failure");
                    traceEx.stopTrace();
                    this.onError(e);
                }, this::onGetComplete);

    }

    /**
     * Completion handler for both loads. Per the note in loadNewData, it does not run for a
     * subscription that was cancelled.
     */
    private void onGetComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Logs in the anonymous user, pairs the result with the URL, builds the list request from the
     * URL's placeid, then turns the response Data into items tagged NETWORK. gettype tells the
     * server whether this is a refresh or a load of older items.
     */
    private Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> getArticlesFromNet(Observable<String> obsUrl, String callback, final int gettype) {
        final long createTime = System.currentTimeMillis();

        return AnymousUserManager.INSTANCE.login(getContext())
                .zipWith(obsUrl, (anymousUser, s) -> {
                    return new Pair<AnymousUser, String>(anymousUser, s);
                })
                .flatMap(args -> {
                    AnymousUser anymousUser = args.first;
                    String url1 = args.second;

                    final String placeid = Uri.parse(url1).getQueryParameter("placeid");

                    // Request date is formatted as yyyyMMdd with Locale.US, so its digits do not
                    // depend on the device locale.
                    DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);

                    RNewsList rNewsList = new RNewsList();
                    rNewsList.placeid = placeid;
                    // An empty or null callback leaves the request field unset, which happens on a
                    // first load or after the Storo copy expires.
                    if (!TextUtils.isEmpty(callback)) rNewsList.callback = callback;
                    rNewsList.gettype = String.valueOf(gettype);
                    if (anymousUser != null) rNewsList.account = anymousUser.account;
                    rNewsList.date = df.format(new Date());
                    rNewsList.deviceid = CommonUtils.getDeviceId(getContext());
                    rNewsList.getcount = "0";

                    return mNewsApiManager.getNewsApi().getNewsList(url1, rNewsList);
                })
                .map(news -> news.data)
                .flatMap(new Func1<Data, Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>>>() {
                    @Override
                    public Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> call(Data data) {
                        return Observable.zip(
                                Observable.just(DATA_FROM.NETWORK),
                                Observable.just(data).flatMapIterable((Func1<Data, Iterable<com.cynefen.news.netsdk.model.newslist.List>>) data1 -> {
                                    List<com.cynefen.news.netsdk.model.newslist.List> list1 = data1.list;
                                    // Live info becomes an extra entry inserted into data1.list at
                                    // liveInfo.index. list1 is the same list, and the raw Data
                                    // passed on in the triple also contains the inserted entry.
                                    if (data1.liveInfo != null) {
                                        com.cynefen.news.netsdk.model.newslist.List e = new com.cynefen.news.netsdk.model.newslist.List();
                                        e.liveInfo = data1.liveInfo;
                                        data1.list.add(data1.liveInfo.index, e);//在指定位置插入直播

                                    }
                                    return list1;
                                }).flatMap((Func1<com.cynefen.news.netsdk.model.newslist.List, Observable<ItemContent>>) RList -> {
                                            // Every News item built here gets setFromClick(0)
                                            // before it is emitted.
                                            ItemContent itemContent = NewsFactory.buildItem(RList);
                                            if (itemContent instanceof News)
                                                ((News) itemContent).setFromClick(0);
                                            return Observable.just(itemContent);
                                        })
                                        //filter model which type is not handled
                                        .filter(news -> news != null)
                                        .toList(),
                                Observable.just(data),
                                ThreeValue::new);
                    }
                })
                .compose(RxUtils.errorTransform(getContext()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the Data saved by cacheToDisk under the given key. A missing entry yields a triple
     * with null list and null Data, which the handler in loadNewData drops at its null check.
     */
    private Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> getArticlesFromCache(String key) {
        return Storo.get(key, Data.class)
                .async()
                .map(data -> {

                    if (data == null)
                        return new ThreeValue<DATA_FROM, List<ItemContent>, Data>(DATA_FROM.CACHE, null, null);
                    final List<com.cynefen.news.netsdk.model.newslist.List> list;
                    list = data.list;
                    //上报新闻列表统计数据
                    Analytics.INSTANCE.newsEvent("get_news_list")
                            .addParams(Analytics.KEY_NEWS_CLASS, String.valueOf(data.typeid))
                            .report();
                    List<ItemContent> newsList = new ArrayList<>();
                    // Unlike the network path, this keeps only News items; any other kind of
                    // ItemContent built from the saved rows is dropped.
                    for (com.cynefen.news.netsdk.model.newslist.List mList : list) {
                        ItemContent model = NewsFactory.buildItem(mList);
                        //filter  model which type is not handled
                        if (!(model instanceof News)) {
                            continue;
                        }
                        newsList.add(model);
                    }
                    return new ThreeValue<>(DATA_FROM.CACHE, newsList, data);
                });
    }

    private void cacheToDisk(final Data news, final ArrayList<TypeItem> items, final List<com.cynefen.news.netsdk.model.newslist.List> topList) {
        // Copies the response metadata and stores the pinned list passed in, then saves rows from
        // the current screen under mUrl for two days.
        Data data = new Data();
        data.callback = news.callback;
        data.count = news.count;
        data.newtoplist = topList;
        data.index = news.index;
        data.name = news.name;
        data.placeid = news.placeid;
        data.typeid = news.typeid;
        data.showtype = news.showtype;
        data.list = new ArrayList<>();


        // Scans at most the first 30 rows and saves only News content among them. With the child
        // menu at index 0, 40 rows give at most 29 saved items.
        int size = items.size() > 30 ? 30 : items.size();

        for (int i = 0; i < size; i++) {
            TypeItem typeItem = items.get(i);
            Object content = typeItem.content;
            if (content instanceof News) {
                data.list.add(((News) content).getList());
            }
        }

        // Keyed by the channel URL, the same key getArticlesFromCache reads; every save replaces
        // the previous entry.
        Storo.put(mUrl, data)
                .setExpiry(2, TimeUnit.DAYS)
                .execute();
    }


    /**
     * Removes the loading footer if present and reports its exact position; nothing happens when
     * it is absent.
     */
    private void goneLoadingMore() {
        int index = mTypeItems.indexOf(mLoadingItem);
        if (index >= 0) {
            mTypeItems.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * Resets the spinner, the waiting dialog and the footer, then shows the message through either
     * a toast or the error view.
     */
    private void onError(Throwable e) {
        e.printStackTrace();
        dismissWaitingDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        goneLoadingMore();
        String errorMsg = e.getMessage();
        // A null or empty exception message falls back to the unknown-error string.
        if (TextUtils.isEmpty(errorMsg)) errorMsg = getString(R.string.unknown_error);
        // The error text with its reload prompt shows only when the adapter holds no row besides
        // the child menu. Otherwise the message goes to a toast and the list stays.
        if (mAdapter.getItemCount() > (mTypeItems.contains(mChildMenuItem) ? 1 : 0)) {
            error.setVisibility(View.GONE);
            CommonUtils.showToast(getContext(), errorMsg);
        } else {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.format_reload_on_error, errorMsg));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) return;
        if (getActivity() == null) return;
        if (getView() == null) return;
        ((IMainCallback) getActivity()).setRefreshListener(mRefreshListener);
        if (mFirstLoaded) return;
        lazyLoad();
    }

    /**
     * TIME_TO_FRESH makes the first load read the cache before the network; the flag is set as
     * soon as the load starts.
     */
    private void lazyLoad() {
        loadNewData(TIME_TO_FRESH);
        mFirstLoaded = true;
    }

    /**
     * Registered with the activity as its refresh action: scrolls to the top, shows the spinner
     * and forces a network refresh.
     */
    private View.OnClickListener mRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mSwipeRefreshLayout.setRefreshing(true);
            loadNewData(PULL_TO_FRESH);
        }
    };

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdCache.getInstance().clear(getActivity());
        if (mGetDataSubscription != null) mGetDataSubscription.unsubscribe();
    }

    public void refreshWhenTabClick() {
        // Ignored while any request runs, unlike refresh(), which cancels the running request and
        // starts again.
        if (mGetDataSubscription != null && !mGetDataSubscription.isUnsubscribed()) return;
        loadNewData(PULL_TO_FRESH);
    }

    /**
     * Example: a URL with placeid=12 gives NEW_DATA_CALLBACK_12; without placeid the query returns
     * null, which %s formats as NEW_DATA_CALLBACK_null.
     */
    protected String getNewsCallbackKey() {
        return String.format("%s_%s", NEW_DATA_CALLBACK, Uri.parse(mUrl).getQueryParameter("placeid"));
    }

    @Override
    public void refresh() {
        if (!mFirstLoaded) return;
        loadNewData(PULL_TO_FRESH);
    }

    /**
     * Uses OUT_TO_FRESH, so it is skipped when a callback was saved less than 30 minutes ago.
     */
    public void refreshOutside() {
        if (!mFirstLoaded) return;
        loadNewData(OUT_TO_FRESH);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMainCallback) {
            mMainCallback = (IMainCallback) context;
        }
    }

    /**
     * Empty hook, called at the end of each non-null result in loadNewData.
     */
    protected void afterGetNewData() {

    }

    /**
     * Empty hook, given the size of a network refresh batch, pinned entries included.
     */
    protected void showRefreshCount(int count) {

    }

    /**
     * getValue() is true for CACHE and false for NETWORK; the handlers test !getValue() to act
     * only on fresh network data.
     */
    private enum DATA_FROM {
        CACHE(true),//缓存
        NETWORK(false);//网络

        private boolean mValue;

        private DATA_FROM(boolean value) {
            mValue = value;
        }

        public boolean getValue() {
            return mValue;
        }
    }
}
