/*
 * Shows a pull-to-refresh list of followed news, either for every followed source (mUrl "0_0") or
 * for one site/place pair passed as arguments. loadNewData fetches newer rows, optionally showing
 * the disk cache first, drops old pinned rows and inserts the results at the head. loadOldData
 * appends the next page when the list reaches its end. Both share mGetDataSubscription: a refresh
 * cancels a running request, while paging waits for it. Paging cursors ("callback") are kept in
 * Storo and in mLastPageCallback, and up to 30 shown rows are saved to Storo for the next
 * cache-first load.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.minolia.richrecyclerview.RichRecyclerView;
import cn.minolia.richrecyclerview.animators.adapters.AlphaInAnimationAdapter;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.NewsApiManager;
import com.cynefen.net.utils.INewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.cache.AdCache;
import com.cynefen.news.constant.IntentConstant;
import com.cynefen.news.event.DataChanged;
import com.cynefen.news.model.AdInNewsList;
import com.cynefen.news.netsdk.model.AdModel;
import com.cynefen.news.model.BasicNews;
import com.cynefen.news.model.IListRefreshable;
import com.cynefen.news.model.ImageNews;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.LocationSwitch;
import com.cynefen.news.model.MultiPictureNews;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsFactory;
import com.cynefen.news.model.PassageNews;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.Data;
import com.cynefen.news.netsdk.model.request.RNewsList;
import com.cynefen.news.ui.base.IMainCallback;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.utils.ThreeValue;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

public class FocuseArticleListFragment extends BaseFragment implements IntentConstant,IListRefreshable {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout; //新闻列表 下拉刷新 上拉加载
    @BindView(R.id.rv)
    RichRecyclerView rv; //新闻列表
    @BindView(R.id.error)
    TextView error; //网络错误
    @BindView(R.id.tvNoData)
    TextView tvNoData;  //暂无数据

    /**
     * mTypeItems is the adapter's backing list; every insert or removal below must be followed by
     * the matching notify call on mAdapter.
     */
    protected TypeItemFactory mTypeItemFactory;
    protected ArrayList<TypeItem> mTypeItems;
    /**
     * A single loading-footer item, found by indexOf; goneLoadingMore removes it before rows are
     * added, and it is re-appended at the end afterwards.
     */
    private TypeItem mLoadingItem;
    protected MultiTypeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * The only slot for a running request: non-null and not unsubscribed means a refresh or page
     * load is in flight, which checkNoData, loadOldData and refreshWhenTabClick all test.
     */
    private Subscription mGetDataSubscription;
    /**
     * Always of the form "siteId_placeId": getArticlesFromNet splits it on "_", and it is the
     * suffix of every cache and cursor key.
     */
    private String mUrl;
    /**
     * Set by lazyLoad; until then refresh() is ignored and setUserVisibleHint still starts the
     * first load.
     */
    private boolean mFirstLoaded = false;
    private final INewsApiManager mNewsApiManager;
    private IMainCallback mMainCallback;

    /**
     * Key prefixes for Storo. The FOCUS_ITEM variants are used when arguments were given, so the
     * all-sources list and each site/place list keep separate cursors and caches.
     */
    public static final String FOCUS_NEW_DATA_CALLBACK="focus_new_data_callback";
    public static final String FOCUS_ITEM_NEW_DATA_CALLBACK="focus_item_data_callback";
    public static final String FOCUS_CACHE_URL_PREFIX="focus_cache_url_prefix";
    public static final String FOCUS_ITEM_CACHE_URL_PREFIX="focus_item_cache_url_prefix";

    public static final String PARAM_SITEID = "parem_siteId";
    public static final String PARAM_PLACEID = "parem_placeId";
    private String mSiteId;
    private String mPlaceId;
    // 存下最后一次返回的callback，用于下次请求的callback参数
    private ArrayMap<String,String> mLastPageCallback=new ArrayMap<>();
    /**
     * Arguments are set only when both ids are non-empty: newInstance("12","3") gives mUrl "12_3",
     * while newInstance("12","") has no arguments and becomes the all-sources list "0_0".
     */
    public static FocuseArticleListFragment newInstance( String siteId, String placeId) {
        FocuseArticleListFragment newsListFragment = new FocuseArticleListFragment();
        if (!TextUtils.isEmpty(siteId)&&!TextUtils.isEmpty(placeId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(PARAM_SITEID, siteId);
            bundle.putSerializable(PARAM_PLACEID, placeId);
            newsListFragment.setArguments(bundle);
        }
        return newsListFragment;
    }
    public FocuseArticleListFragment() {
        mNewsApiManager = NewsApiManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets mUrl and allFocusArticles before the base view is built, because every cache key,
        // cursor key and the EventBus choice depend on them.
        initUrl();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // When the fragment is already visible here, setUserVisibleHint returned early for lack of
        // a view, so the first cache-first load starts here instead.
        if (getUserVisibleHint()) {
            if (mMainCallback != null)
                mMainCallback.setRefreshListener(mRefreshListener);
            lazyLoad();
        }

        return view;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_focus_article_list;
    }

    /**
     * True when no arguments were given; selects the key prefixes, the empty-state text and,
     * through isOnEventBus, the EventBus subscription.
     */
    protected boolean allFocusArticles = true;

    protected void initUrl() {
        if (getArguments() == null) {
            allFocusArticles=true;
            mUrl = "0_0";
        } else {
            allFocusArticles=false;
            // A single site/place list drops its EventBus registration, matching isOnEventBus
            // returning false for it, so only the all-sources list reloads on DataChanged.
            EventBus.getDefault().unregister(this);
            mSiteId = getArguments().getString(PARAM_SITEID);
            mPlaceId = getArguments().getString(PARAM_PLACEID);
            mUrl = mSiteId + "_" + mPlaceId;
        }
    }

    @Override
    protected void initView(View rootView) {
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());
        // A pull-down always goes to the network, never to the cache.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadNewData(false));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //在子类重写此方法
        mLayoutManager = generateLayoutManager();
        rv.setLayoutManager(mLayoutManager);
        mTypeItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mTypeItems);
        AlphaInAnimationAdapter wrapperAdapter = new AlphaInAnimationAdapter(mAdapter);//创建动画wrapperAdapter
        rv.setAdapter(wrapperAdapter);
        // The view type is the class's index in MultiTypePool, so ad rows get a recycle pool of 50
        // views.
        rv.getRecycledViewPool().setMaxRecycledViews(MultiTypePool.getContents().indexOf(AdModel.class), 50);
        // Reaching the end of the list requests the next page.
        rv.setOnEndListener(this::loadOldData);

        VerticalItemDecoration itemDecoration = ItemDecorations.vertical(getContext())
                .type(MultiTypePool.getContents().indexOf(BasicNews.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(MultiPictureNews.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(AdInNewsList.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(ImageNews.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(LocationSwitch.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(PassageNews.class), R.drawable.divider)
                .create();
        rv.addItemDecoration(itemDecoration);

        // The empty-state view is rechecked only after full changes and removals; single inserts
        // do not call checkNoData.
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
    }

    /**
     * Subclasses may return another manager, but it must stay a LinearLayoutManager because
     * scrollToPositionWithOffset is called on it.
     */
    protected LinearLayoutManager generateLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }


    @OnClick(R.id.error)
    void onError() {
        loadNewData(false);
    }


    /**
     * Emits mUrl once; subclasses can override it to supply the "siteId_placeId" string
     * differently.
     */
    protected Observable<String> getUrl() {
        return Observable.just(mUrl);
    }

    public void loadNewData(boolean useCache) {
        // Posted so the spinner also shows when the layout is not yet measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Cancels any running refresh or page load, so two responses never insert into mTypeItems
        // together.
        if (mGetDataSubscription != null) {
            mGetDataSubscription.unsubscribe();
        }
        // The cursor comes from Storo, which keeps it for three hours, so a refresh after a
        // restart continues from the server's last cursor; an empty value sends no callback
        // parameter.
        String callback=Storo.get(getNewsCallbackKey(),String.class).execute();
        Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> o = useCache
                ? RxUtils.cacheTransform(getArticlesFromCache(mUrl), getArticlesFromNet(getUrl(),callback,RNewsList.GET_TYPE_REFRESH))
                : getArticlesFromNet(getUrl(),callback,RNewsList.GET_TYPE_REFRESH);
        // checkNoData needs the subscription to be gone, so the empty state is rechecked on
        // unsubscribe.
        mGetDataSubscription = o.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnUnsubscribe(() -> checkNoData())
                .subscribe(listThreeValues -> {
                    // An empty cache yields (CACHE, null, null); that emission is skipped
                    // entirely, writing no cursor and no cache.
                    if (listThreeValues.third==null) return;
                    Analytics.INSTANCE.newsEvent("get_news_list")
                            .addParams(Analytics.KEY_NEWS_CLASS,String.valueOf(listThreeValues.third.typeid))
                            .report();
                    Storo.put(getNewsCallbackKey(),listThreeValues.third.callback).setExpiry(3,TimeUnit.HOURS).execute();
                    // loadOldData sends the in-memory copy as its cursor.
                    mLastPageCallback.put(getNewsCallbackKey(),listThreeValues.third.callback);
                    error.setVisibility(View.GONE);
                    goneLoadingMore();
                    List<ItemContent> contents = listThreeValues.second;
                    // The pinned item arrives separately from the list. The cache holds the rows
                    // as they were shown, the pinned item already first, so it adds none.
                    com.cynefen.news.netsdk.model.newslist.List istop=listThreeValues.third.istoplist;
                    // first.getValue() is true for the cache, so the pinned item is prepended only
                    // for network results.
                    if(istop!=null && !listThreeValues.first.getValue()) {
                        contents.add(0,NewsFactory.buildItem(istop));
                    }
                    // Network order: the response [a,b,c] with pinned item T becomes [T,a,b,c],
                    // then reversed to [c,b,a,T]; the cache's rows are reversed the same way.
                    // Inserting each at the head then leaves the list starting T,a,b,c.
                    Collections.reverse(contents);
                    // An empty response leaves the list untouched, including its pinned rows.
                    if (!CommonUtils.isEmpty(contents)) {
                        //先从mTypeItems中删除istop==1的
                        if(!mTypeItems.isEmpty()){
                            Iterator<TypeItem> it=mTypeItems.iterator();
                            while(it.hasNext()){
                                TypeItem item=it.next();
                                ItemContent itemContent=item.content;
                                if(itemContent instanceof News) {
                                    com.cynefen.news.netsdk.model.newslist.List list = ((News) itemContent).getList();
                                    if (list != null && list.istop==1) {
                                        it.remove();
                                    }
                                }
                            }
                        }
                        //逐个插入到列表头部
                        for (int i = 0, size = contents.size(); i < size; i++) {
                            ItemContent c = contents.get(i);
                            mTypeItems.add(0, mTypeItemFactory.newItem(c));
                        }
                        // A full notify is used because pinned rows may have been removed at any
                        // position and new rows were inserted at the head.
                        mAdapter.notifyDataSetChanged();
                        mLayoutManager.scrollToPositionWithOffset(0,0);
                        // The footer was removed by goneLoadingMore above, so it is appended again
                        // at the end.
                        int indexLoading=mTypeItems.indexOf(mLoadingItem);
                        if(indexLoading==-1) {
                            mTypeItems.add(mLoadingItem);
                            mAdapter.notifyItemInserted(mTypeItems.size() - 1);
                        }
                        // 主动获取旧数据
                        if(!listThreeValues.first.getValue() && mTypeItems.size()<7) rv.post(this::loadOldData);
                    }
                    // Runs even for an empty response, so the cache always reflects the list as
                    // now shown and gets a fresh two-day expiry.
                    cacheToDisk(listThreeValues.third,mTypeItems,istop);
                    // Only the network result stops the spinner and reports a count, so a cache
                    // emission leaves it spinning until the network answers. The count includes
                    // the prepended pinned item.
                    if (!listThreeValues.first.getValue() && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showRefreshCount(contents.size());
                    }
                    this.afterGetNewData();
                }, e -> onError(e), () -> onGetComplete());
    }
    /**
     * Hook for subclasses, called after every non-null emission of loadNewData.
     */
    protected void afterGetNewData(){

    }
    /**
     * Appends the next page using only the in-memory cursor that loadNewData stored; it does
     * nothing while any request is running and does not update the disk cache.
     */
    private void loadOldData() {
        if (mGetDataSubscription != null && !mGetDataSubscription.isUnsubscribed())
            return;

        String callback=mLastPageCallback.get(getNewsCallbackKey());
        mGetDataSubscription = getArticlesFromNet(getUrl(),callback,RNewsList.GET_TYPE_LOAD_MORE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(listThreeValues -> {
                    if (listThreeValues.third==null) return;
                    Analytics.INSTANCE.newsEvent("get_news_list")
                            .addParams(Analytics.KEY_NEWS_CLASS,String.valueOf(listThreeValues.third.typeid))
                            .report();
                    mLastPageCallback.put(getNewsCallbackKey(),listThreeValues.third.callback);
                    error.setVisibility(View.GONE);
                    goneLoadingMore();
                    List<ItemContent> contents = listThreeValues.second;
                    // Taken after the footer was removed. For example, 20 rows plus footer become
                    // 20 rows, so oldSize is 20; 10 new rows give notifyItemRangeInserted(20, 10)
                    // and the footer returns at index 30.
                    final int oldSize = mTypeItems.size();
                    // An empty page leaves the footer off, so no loader shows at the end.
                    if (!CommonUtils.isEmpty(contents)) {
                        for (int i = 0, size = contents.size(); i < size; i++) {
                            ItemContent c = contents.get(i);
                            mTypeItems.add(mTypeItemFactory.newItem(c));
                        }
                        mAdapter.notifyItemRangeInserted(oldSize, mTypeItems.size() - oldSize);
                        int indexLoading=mTypeItems.indexOf(mLoadingItem);
                        if(indexLoading==-1) {
                            mTypeItems.add(mLoadingItem);
                            mAdapter.notifyItemInserted(mTypeItems.size()-1);
                        }
                    }

                }, e -> onError(e), () -> onGetComplete());
    }

    /**
     * Called on completion of both refresh and paging.
     */
    private void onGetComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Logs in through AnymousUserManager, pairs the user with the url and builds the request.
     * "12_3" sends siteId 12 and placeId 3 in the query map, and placeid 3 in the model. gettype
     * tells refresh from load-more. The response's list is turned into items with NewsFactory, and
     * the result is emitted as one (NETWORK, items, data) triple.
     */
    private Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> getArticlesFromNet(Observable<String> urlObservable, String callback,int getType) {
        return AnymousUserManager.INSTANCE.login(getContext()).zipWith(urlObservable, (anymousUser, cid) -> new Pair<>(anymousUser, cid)).flatMap(anymousUserStringPair -> {
            AnymousUser anymousUser = anymousUserStringPair.first;
            HashMap<String, String> queryMap = new HashMap<>(2);
            if (anymousUserStringPair.second == null) return Observable.just(null);
            String s[] = anymousUserStringPair.second.split("_");
            queryMap.put("siteId", s[0]);
            queryMap.put("placeId", s[1]);

            //query params
            RNewsList model = new RNewsList();
            model.placeid = s[1];
            // An empty cursor leaves model.callback unset.
            if (!TextUtils.isEmpty(callback)) model.callback = callback;
            model.gettype=String.valueOf(getType);
            if (anymousUser != null)
                model.account = anymousUser.account;
            model.deviceid = CommonUtils.getDeviceId(getContext());
            model.getcount = "0";

            return mNewsApiManager.getNewsApi(queryMap).getFocusNewsList(model);
        }).map(newsList -> newsList.data)
                .doOnUnsubscribe(() -> checkNoData())
                .flatMap(new Func1<Data, Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>>>() {
                    @Override
                    public Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> call(Data data) {
                        // All three sources emit one item, so the zip emits exactly one triple per
                        // response.
                        return Observable.zip(Observable.just(DATA_FROM.NETWORK), Observable.just(data)
                                .flatMapIterable(new Func1<Data, Iterable<com.cynefen.news.netsdk.model.newslist.List>>() {
                                    @Override
                                    public Iterable<com.cynefen.news.netsdk.model.newslist.List> call(Data data) {
                                        return data.list;
                                    }
                                })
                                .flatMap(list -> Observable.just(NewsFactory.buildItem(list)))
                                .filter(content -> content != null).toList(), Observable.just(data),
                                (DATA_FROM, itemContents, data1) -> new ThreeValue<>(DATA_FROM, itemContents, data1));
                    }
                }).compose(RxUtils.errorTransform(getContext())).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the rows saved by cacheToDisk, for example under "focus_cache_url_prefix_0_0". A
     * missing entry yields (CACHE, null, null), which loadNewData skips.
     */
    private Observable<ThreeValue<DATA_FROM, List<ItemContent>, Data>> getArticlesFromCache(String url) {
        String key=String.format("%s_%s",allFocusArticles?FOCUS_CACHE_URL_PREFIX:FOCUS_ITEM_CACHE_URL_PREFIX,url);
        return Storo.get(key, Data.class)
                .async()
                .map(data -> {
                    if (data == null) return new ThreeValue<DATA_FROM,List<ItemContent>,Data>(DATA_FROM.CACHE,null,null);
                    List<com.cynefen.news.netsdk.model.newslist.List> list = data.list;
                    Analytics.INSTANCE.newsEvent("get_news_list")
                            .addParams(Analytics.KEY_NEWS_CLASS,
                                    String.valueOf(data.typeid))
                            .report();
                    List<ItemContent> contents = new ArrayList<>();
                    // The saved rows are in display order with the pinned row first, so
                    // loadNewData adds no pinned item for the cache. Items that are not News are
                    // dropped.
                    for (com.cynefen.news.netsdk.model.newslist.List l : list) {
                        ItemContent itemContent = NewsFactory.buildItem(l);
                        if (!(itemContent instanceof News)) continue;
                        contents.add(itemContent);
                    }
                    return new ThreeValue<>(DATA_FROM.CACHE, contents,data);
                });
    }

    /**
     * The first 30 list positions are examined for saving; footer or non-News positions count
     * toward the 30 but are not saved.
     */
    private static final int MAX_CACHE_COUNT=30;
    /**
     * Copies the response's metadata plus the shown pinned item into a new Data, then stores the
     * raw List of each News row among the first MAX_CACHE_COUNT items. With 40 items, only
     * positions 0 to 29 are examined.
     */
    private void cacheToDisk(Data data,ArrayList<TypeItem> typeItems,
                             com.cynefen.news.netsdk.model.newslist.List istop) {
        Data cacheData= new Data();;
        cacheData.callback=data.callback;
        cacheData.count=data.count;
        cacheData.istoplist=istop;
        cacheData.index=data.index;
        cacheData.name=data.name;
        cacheData.placeid=data.placeid;
        cacheData.typeid=data.typeid;
        cacheData.showtype=data.showtype;
        cacheData.list=new ArrayList<>();
        int length=typeItems.size()>MAX_CACHE_COUNT?MAX_CACHE_COUNT:typeItems.size();
        for (int i = 0; i < length; i++) {
            TypeItem typeItem=typeItems.get(i);
            if(typeItem.content instanceof News)
                cacheData.list.add(((News) typeItem.content).getList());
        }

        // Kept for 2 days, under the key getArticlesFromCache reads.
        Storo.put(String.format("%s_%s",allFocusArticles?FOCUS_CACHE_URL_PREFIX:FOCUS_ITEM_CACHE_URL_PREFIX,mUrl), cacheData).setExpiry(2, TimeUnit.DAYS).execute();
    }

    /**
     * Removes the footer if present and notifies only that position.
     */
    private void goneLoadingMore() {
        int index = mTypeItems.indexOf(mLoadingItem);
        if (index >= 0) {
            mTypeItems.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * Stops the spinner and removes the footer, then reports the message. If rows are still shown,
     * a toast is used; otherwise the error view shows the reload text, and tapping it retries.
     */
    private void onError(Throwable e) {
        e.printStackTrace();
        dismissWaitingDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        goneLoadingMore();
        String msg = e.getMessage();
        // An empty message falls back to a generic text.
        if (TextUtils.isEmpty(msg))
            msg = getString(R.string.unknown_error);
        if (mAdapter.getItemCount() > 0) {
            error.setVisibility(View.GONE);
            CommonUtils.showToast(getContext(), msg);
        } else {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.format_reload_on_error, msg));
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


    protected void showRefreshCount(int count){}

    /**
     * The first load shows the cache, then the network result.
     */
    private void lazyLoad() {
        loadNewData(true);
        mFirstLoaded = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad cache and stops any request when the fragment is destroyed.
        AdCache.getInstance().clear(getActivity());
        if (mGetDataSubscription != null)
            mGetDataSubscription.unsubscribe();
    }

    /**
     * Unlike loadNewData, a tab click does not cancel a running request; it is ignored until that
     * request ends.
     */
    public void refreshWhenTabClick() {
        if (mGetDataSubscription != null && !mGetDataSubscription.isUnsubscribed())
            return;
        loadNewData(false);
    }

    /**
     * The value is true for CACHE. loadNewData tests it to choose the pinned item, auto paging and
     * spinner handling.
     */
    private enum DATA_FROM {
        CACHE(true), NETWORK(false);

        private boolean mValue;

        DATA_FROM(boolean value) {
            mValue = value;
        }

        public boolean getValue() {
            return mValue;
        }
    }
    /**
     * Given to the activity as its refresh action: scroll to the top, show the spinner and fetch
     * from the network.
     */
    private View.OnClickListener mRefreshListener = view -> {
        mLayoutManager.scrollToPositionWithOffset(0, 0);
        mSwipeRefreshLayout.setRefreshing(true);
        loadNewData(false);
    };

    protected String getNewsCallbackKey(){
        // For example, "focus_new_data_callback_0_0" for the all-sources list.
        return String.format("%s_%s",allFocusArticles?FOCUS_NEW_DATA_CALLBACK:FOCUS_ITEM_NEW_DATA_CALLBACK,mUrl);
    }
    @Override
    public void refresh() {
        // Ignored before the first load, so the cache-first load isn't replaced by a plain network
        // one.
        if (!mFirstLoaded) return;
        loadNewData(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMainCallback)
            mMainCallback = (IMainCallback) context;
    }

    /**
     * Shows the empty state only when there are no rows, no request is running and no error is
     * visible. The all-sources list shows a tip that opens FocusActivity; a single site/place list
     * shows plain text with no click action.
     */
    private void checkNoData() {
        if (mAdapter.getItemCount() == 0 && (mGetDataSubscription == null || mGetDataSubscription.isUnsubscribed()) && error.getVisibility() == View.GONE) {
            tvNoData.setVisibility(View.VISIBLE);
            if(allFocusArticles){
                tvNoData.setText(getText(R.string.click_to_add_focus_tip));
                tvNoData.setOnClickListener(v -> FocusActivity.start(getContext()));
            }else{
                tvNoData.setText(getText(R.string.hint_nodata));
                tvNoData.setOnClickListener(null);
            }

        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }
    @Subscribe
    public void onEvent(DataChanged dataChanged) {
       loadNewData(false);
    }

    @Override
    protected boolean isOnEventBus() {
        return allFocusArticles;
    }

}
