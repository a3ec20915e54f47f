/*
 * Shows one video category as a list with pull-to-refresh and paging at the list's end.
 * refreshData and loadOldData both call getDataFromNet, which logs in anonymously, builds a
 * request from mUrl's placeid and a stored callback cursor, and maps the response to its Data.
 * Refresh results go on top and paged results are appended. Both skip items already in the list
 * and keep one loading footer at the end. The two paths share mLoadDataSubscription: a refresh
 * cancels any running load, while paging does nothing while a load runs.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.constant.IntentConstant;
import com.cynefen.news.model.IListRefreshable;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.Data;
import com.cynefen.news.netsdk.model.newslist.NewsList;
import com.cynefen.news.netsdk.model.request.RNewsList;
import com.cynefen.news.ui.base.IMainCallback;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.widget.EndlessRecyclerOnScrollListener;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoListFragment extends BaseFragment implements IntentConstant, IListRefreshable {

    @BindView(R.id.srVideo) SwipeRefreshLayout mSrVideo;
    @BindView(R.id.rvVideo) RecyclerView mRvVideo;
    @BindView(R.id.error) TextView mTvError;

    /**
     * Cursor from the last response, sent back to fetch the next older page. Both refresh and
     * paging advance it.
     */
    private String mLastPageCallback;
    /**
     * Cursor sent with refresh requests. Only a successful refresh updates it.
     */
    private String mLastRefreshCallback;
    private LinearLayoutManager mLinearLayoutManager;

    private TypeItemFactory mTypeItemFactory;
    private ArrayList<TypeItem> mTypeItems;
    private MultiTypeAdapter mAdapter;
    /**
     * The one footer item. Loads add it at the end when missing, and goneLoadingMore removes it.
     */
    private TypeItem mLoadingItem;
    protected String mUrl;// 该栏目URL
    private Subscription mLoadDataSubscription;

    /**
     * Stays false until the first successful refresh, so refresh() calls from the pager do nothing
     * before the initial load.
     */
    private boolean mFirstLoaded = false;

    private final NewsApiManager mNewsApiManager = NewsApiManager.getInstance();

    /**
     * The URL is passed through the arguments bundle, so it survives the fragment being recreated.
     */
    public static VideoListFragment newInstance(String url) {

        VideoListFragment fragment = new VideoListFragment ();
        Bundle args = new Bundle ();
        args.putString("video_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initUrl() {
        if ( getArguments () != null ) {
            mUrl =  getArguments()
                    .getString("video_url");
        }
    }

    /**
     * Handed to the hosting activity: it jumps to the top of the list, shows the spinner and
     * reloads.
     */
    private View.OnClickListener mRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLinearLayoutManager.scrollToPositionWithOffset(
                    0, 0
            );
            mSrVideo.setRefreshing(true);
            refreshData ();
        }
    };

    @Override
    public void onAttach(Context context) {
        super. onAttach (context);
        // The host activity must implement IMainCallback, or this cast throws ClassCastException.
        if (getActivity () != null) {
            ((IMainCallback) getActivity()).setRefreshListener(mRefreshListener);
        }
    }

    @Override
    protected void initView(View view) {
        // This must run before any load, because getDataFromNet parses mUrl.
        initUrl();
        mLinearLayoutManager = new LinearLayoutManagerEx(getContext(), LinearLayoutManager.VERTICAL, false);
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mTypeItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter (mTypeItems);
        mLoadingItem = mTypeItemFactory.newItem( new LoadingModel());
        mRvVideo.setLayoutManager(mLinearLayoutManager);
        mRvVideo.setAdapter(mAdapter);
        mSrVideo.setColorSchemeResources(R.color.colorPrimary);
        mSrVideo.setOnRefreshListener(() -> {
            refreshData ();
        });

        // currentPage is ignored. Paging depends only on mLastPageCallback.
        mRvVideo.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadOldData ();
            }
        });

        // Dividers go above the first item and on items whose view type is VideoNews's index in
        // MultiTypePool.
        VerticalItemDecoration verticalItemDecoration
                = ItemDecorations.vertical(getContext())
                .first(R.drawable.video_divider)
                .type(MultiTypePool.getContents().indexOf(VideoNews.class),
                        R.drawable.video_divider)
                .create();

        mRvVideo.addItemDecoration(verticalItemDecoration);

        mRvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSrVideo.setRefreshing(true);
        refreshData();
    }

    @Override
    public void onDestroy() {
        if (this.mLoadDataSubscription != null) this.mLoadDataSubscription.unsubscribe();
        super.onDestroy();
    }

    private void loadOldData() {
        // A refresh or a page load is still active, so a second page request is skipped to avoid
        // overlapping appends.
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            return;
        }
        mLoadDataSubscription = getDataFromNet(mLastPageCallback, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Data>() {
                    @Override
                    public void call(Data data) {
                        // The footer is removed first, so startIndex counts only real items.
                        goneLoadingMore ();

                        // The cursor advances even when the page turns out empty.
                        mLastPageCallback = data.callback;
                        List<com.cynefen.news.netsdk.model.newslist.List> lists = data.list;
                        // An empty page returns before the footer is added back, so the footer
                        // stays removed.
                        if (lists == null || lists.isEmpty()) return;
                        int startIndex = mTypeItems.size ();
                        int newLoad = 0;
                        boolean contain = false;
                        for (com.cynefen.news.netsdk.model.newslist.List e : lists) {
                            if (!SupportBiz.isVideoSupport(e)) continue;
                            VideoNews videoNews = new VideoNews(e);
                            contain = false;
                            // Duplicates are found by equals against every current item, including
                            // the footer.
                            for (TypeItem item : mTypeItems) {
                                if (item.content.equals(videoNews)) {
                                    contain = true;
                                    break;
                                }
                            }
                            if (!contain) {
                                mTypeItems.add(mTypeItemFactory.newItem(videoNews));
                                newLoad ++;
                            }
                        }
                        // Example: 10 items are present and 3 are new, so positions 10 to 12 are
                        // reported as inserted.
                        mAdapter.notifyItemRangeInserted(startIndex,
                                newLoad);
                        if (mTypeItems.indexOf(mLoadingItem) == -1) {
                            mTypeItems.add(mLoadingItem);
                            mAdapter.notifyItemInserted(mTypeItems.size() - 1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        goneLoadingMore ();
                        throwable.printStackTrace();
                    }
                });
    }

    private void refreshData() {
        mSrVideo.setRefreshing(true);
        // Cancels any active load, paging included, before starting the refresh.
        if (mLoadDataSubscription != null) mLoadDataSubscription.unsubscribe();
        mLoadDataSubscription = getDataFromNet(mLastRefreshCallback, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Data data) -> {
                    mTvError.setVisibility(View.GONE);
                    mLastRefreshCallback = data.callback;
                    // Paging restarts from the newest refresh response.
                    mLastPageCallback = data.callback;
                    List<com.cynefen.news.netsdk.model.newslist.List> lists = data.list;
                    // A null list counts as empty, so the footer and the spinner are still
                    // updated.
                    if (lists == null) lists = new ArrayList<>();
                    // Reversing and then inserting each item at 0 keeps the response order at the
                    // top. [A,B,C] becomes [C,B,A], and the inserts leave A,B,C first.
                    Collections.reverse (lists);
                    boolean contain  = false;
                    for (com.cynefen.news.netsdk.model.newslist.List e : lists) {
                        if (!SupportBiz.isVideoSupport(e)) continue;
                        VideoNews videoNews = new VideoNews (e);
                        contain = false;
                        for (TypeItem item : mTypeItems) {
                            if (item.content.equals(videoNews)) {
                                contain = true;
                                break;
                            }
                        }
                        if (!contain) {
                            mTypeItems.add(0, mTypeItemFactory.newItem(videoNews));
                        }
                    }
                    if (mTypeItems.indexOf (mLoadingItem) == -1) mTypeItems.add (mLoadingItem);
                    mAdapter.notifyDataSetChanged();
                    // The refresh always scrolls back to the first item.
                    mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    mSrVideo.setRefreshing(false);
                    mFirstLoaded = true;
                }, (Throwable error) -> {
                    final String errorText = error.getMessage();
                    // The error text is shown only when the message has content. Otherwise the
                    // spinner just stops.
                    if (!TextUtils.isEmpty(errorText)) {
                        mTvError.setVisibility(View.VISIBLE);
                        mTvError.setText(getString(R.string.format_reload_on_error, error.getMessage ()));
                    }
                    error.printStackTrace();
                    mSrVideo.setRefreshing(false);
                });
    }

    private Observable<Data> getDataFromNet(String callback,
                                            int gettype) {
        // The device id is read when the Observable is built, not when it runs.
        String deviceID = CommonUtils.getDeviceId(getContext());

        return AnymousUserManager.INSTANCE.login(getContext()).flatMap(new Func1<AnymousUser, Observable<NewsList>>() {
            @Override
            public Observable<NewsList> call(AnymousUser anymousUser) {
                // Locale.US keeps the yyyyMMdd digits in ASCII whatever the device locale.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                RNewsList request = new RNewsList ();
                // If mUrl has no placeid parameter, String.valueOf turns the null into the text
                // "null".
                request.placeid = String.valueOf(Uri.parse(mUrl).getQueryParameter("placeid"));
                // The callback is sent only when non-empty, so the first refresh goes out without
                // a cursor.
                if (!TextUtils.isEmpty(callback)) request.callback = callback;
                request.gettype = String.valueOf(gettype);
                request.account = anymousUser.account;
                request.date = dateFormat.format (new Date ());
                request.deviceid = deviceID;
                request.getcount = String.valueOf (0);

                return mNewsApiManager.getNewsApi().getNewsList(mUrl, request);
            }
        }).map(new Func1<NewsList, Data>() {
            @Override
            public Data call(NewsList newsList) {
                return newsList.data;
            }
        }).compose(RxUtils.<Data>errorTransform(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void goneLoadingMore() {
        // The footer is removed by position, so the removal notice points at the right row.
        final int pos = mTypeItems.indexOf(mLoadingItem);
        if ( pos >= 0) {
            mTypeItems.remove(pos);
            mAdapter.notifyItemRemoved(pos);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_video_list;
    }

    public void refreshCurrent() {
        mSrVideo.setRefreshing(true);
        refreshData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the load when detached, in addition to the cancel in onDestroy.
        if (mLoadDataSubscription != null) mLoadDataSubscription.unsubscribe();
    }

    @OnClick(R.id.error)
    void onError() {
        // A tap on the error text discards all items, the footer included, before reloading from
        // scratch.
        mTypeItems.clear();
        mAdapter.notifyDataSetChanged();
        refreshData();
    }

    @Override
    public void refresh() {
        // Skipped until the first load has finished. The pager calls this on page selection, and
        // onViewCreated already starts the first load.
        if (!mFirstLoaded) return;
        refreshData();
    }
}
