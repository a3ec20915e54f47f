/*
 * Shows short videos in a two-column staggered grid, listing either the user's collected videos or
 * videos from followed accounts, chosen by a boolean fragment argument read in onCreate. initView
 * builds the grid over a list it shares with the adapter, makes this fragment the refresh and
 * load-more listener, and starts an automatic refresh. onRefresh replaces the list's contents and
 * onLoadmore appends to them; both store their request in one subscription field, which refresh
 * cancels, load-more checks and onDestroy cancels. EventBus events either start a refresh or swap
 * in a newer copy of a listed video, matched by vid.
 */
package com.cynefen.news.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.adapter.CollectOrFocusAdapter;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.netsdk.model.CollectShortVideo;
import com.cynefen.news.netsdk.model.Response;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.StaggeredGridLayoutManagerEx;
import com.cynefen.utils.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectOrFocusVideoFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.rvVideo)
    RecyclerView mRvVideo;
    @BindView(R.id.srVideo)
    SmartRefreshLayout mSrVideo;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Each loaded video gets videoHeight = DEFAULT_HEIGHT + k * BASE_HEIGHT, where k is a random
     * whole number from 0 to 3, so heights are 550, 640, 730 or 820.
     */
    private final int DEFAULT_HEIGHT = 550;
    private final int BASE_HEIGHT = 90;
    /**
     * Created once in initView and handed to the adapter; the response handlers only clear or add
     * to this same list and then call the adapter's notify methods.
     */
    private ArrayList<ShortVideoItem> shortVideoItems;
    private CollectOrFocusAdapter collectOrFocusAdapter;
    /**
     * Argument key; true selects the followed-accounts list, and a missing key means the
     * collections list.
     */
    public static final String STRING_IS_FANS = "STRING_IS_FANS";
    private boolean isFans = false;// 是否点击关注跳转进入

    /**
     * Next collections page to request. onRefresh resets it to 1, and each non-empty collections
     * response adds one. The followed-accounts mode does not use it.
     */
    private int page = 1;

    /**
     * Put STRING_IS_FANS in args to pick the mode; without it the fragment shows collections.
     */
    public static CollectOrFocusVideoFragment newInstance(Bundle args) {
        CollectOrFocusVideoFragment fragment = new CollectOrFocusVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null argument bundle keeps isFans false, which is the collections mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFans = bundle.getBoolean(STRING_IS_FANS, false);
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_shortvideo_collect_focus_list;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        // The empty-state text depends on the mode, so isFans must already be set when this runs.
        if(isFans) {
            tvNoData.setText(getResources().getString(R.string.hint_nodata_focus));
        }else {
            tvNoData.setText(getResources().getString(R.string.hint_nodata));
        }
        StaggeredGridLayoutManagerEx staggeredGridLayoutManager = new StaggeredGridLayoutManagerEx(2, StaggeredGridLayoutManager.VERTICAL);
        // 防止item移位
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvVideo.setLayoutManager(staggeredGridLayoutManager);
        // Right-to-left direction makes the two columns fill from the right.
        mRvVideo.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Every side of every cell gets 8 px, so two neighbouring cells are 8 + 8 = 16 px apart
        // and the outer edges 8 px.
        mRvVideo.addItemDecoration(new SpacesItemDecoration(8));
        shortVideoItems = new ArrayList<>();
        collectOrFocusAdapter = new CollectOrFocusAdapter(shortVideoItems);
        mRvVideo.setAdapter(collectOrFocusAdapter);
        mSrVideo.setOnRefreshListener(this);
        mSrVideo.setOnLoadmoreListener(this);
        // Starts the first load through onRefresh, the same path a pull-to-refresh takes.
        mSrVideo.autoRefresh();
    }

    /**
     * Type 0 reloads both modes and REFRESH_TYPE_COLLECT reloads only the collections list. Any
     * other type is ignored.
     */
    @Subscribe()
    public void onEvent(RefreshShortVideo refreshShortVideo) {
        if(refreshShortVideo.refreshType == 0) {
            mSrVideo.autoRefresh();
        } else if(refreshShortVideo.refreshType == RefreshShortVideo.REFRESH_TYPE_COLLECT) {
            if(!isFans) {
                mSrVideo.autoRefresh();
            }
        }
    }

    /**
     * Replaces the stored video of the first item with the same vid. The adapter is not notified
     * here, so the new data shows only when that cell is next bound.
     */
    @Subscribe
    public void onEvent(final ShortVideo shortVideo) {
        for (int i = 0; i < shortVideoItems.size(); i++) {
            ShortVideoItem shortVideoItem = shortVideoItems.get(i);
            if (shortVideoItem.mShortVideo.vid == shortVideo.vid) {
                shortVideoItem.mShortVideo = shortVideo;
                break;
            }
        }
    }

    /**
     * The one request in flight, shared by refresh and load-more; each new request replaces the
     * reference.
     */
    private Subscription mLoadDataSubscription;

    @Override
    public void onDestroy() {
        // Cancelling stops a late response from reaching views and lists after the fragment is
        // destroyed.
        if (mLoadDataSubscription != null) {
            mLoadDataSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        Analytics.INSTANCE.event("shortvideo_refresh");
        // Cancels a pending request, such as a load-more, so it cannot append to the list this
        // refresh is about to clear.
        if (mLoadDataSubscription != null) {
            mLoadDataSubscription.unsubscribe();
        }
        if (isFans) {
            // Asks for 10 items, passing 0 where onLoadmore passes the last item's vid.
            mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                    .getFans(10, 0, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> {
                        shortVideoItems.clear();
                        if (!data.data.isEmpty()) {
                            // Reversing and then inserting each item at index 0 keeps the server
                            // order: [A, B, C] reverses to [C, B, A], and inserting C, then B,
                            // then A at the front gives [A, B, C].
                            Collections.reverse(data.data);
                            for (ShortVideo shortVideo : data.data) {
                                // Heights are drawn again on every refresh, so the same video can
                                // get a different height after a reload.
                                shortVideo.videoHeight = DEFAULT_HEIGHT + ((int) (Math.random() * 4)) * BASE_HEIGHT;
                                shortVideo.entranceCode = Constants.ENTRANCE_CODE_FOCUS_LIST;
                                ShortVideoItem shortVideoItem = new ShortVideoItem(shortVideo);
                                shortVideoItems.add(0, shortVideoItem);
                            }
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        // The whole list was replaced, so a full notify is used instead of a range
                        // notify.
                        collectOrFocusAdapter.notifyDataSetChanged();
                        mSrVideo.finishRefresh(true);
                        Analytics.INSTANCE.event("shortvideo_refresh_success");
                    }, throwable -> {
                        throwable.printStackTrace();
                        mSrVideo.finishRefresh(false);
                        Analytics.INSTANCE.event("shortvideo_refresh_fail");
                    });
        } else {
            // The assignment page = 1 inside the call resets the counter and requests the first
            // page in one step.
            mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                    .getCollections(10, page = 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Response<CollectShortVideo>>() {
                        @Override
                        public void call(Response<CollectShortVideo> data) {
                            shortVideoItems.clear();
                            // A null or empty list leaves the grid empty, shows the empty text and
                            // keeps page at 1.
                            if (data.data.shortVideoList != null && !data.data.shortVideoList.isEmpty()) {
                                // The same reverse-then-prepend as the followed branch, so the
                                // server order is kept.
                                Collections.reverse(data.data.shortVideoList);
                                for (ShortVideo shortVideo : data.data.shortVideoList) {
                                    shortVideo.videoHeight = DEFAULT_HEIGHT + ((int) (Math.random() * 4)) * BASE_HEIGHT;
                                    shortVideo.entranceCode = Constants.ENTRANCE_CODE_FAVORITE_LIST;
                                    ShortVideoItem shortVideoItem = new ShortVideoItem(shortVideo);
                                    shortVideoItems.add(0, shortVideoItem);
                                }
                                tvNoData.setVisibility(View.GONE);
                                // The first page arrived, so the next load-more asks for page 2.
                                page++;
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                            collectOrFocusAdapter.notifyDataSetChanged();
                            mSrVideo.finishRefresh(true);
                            Analytics.INSTANCE.event("shortvideo_refresh_success");
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        mSrVideo.finishRefresh(false);
                        Analytics.INSTANCE.event("shortvideo_refresh_fail");
                    });
        }
    }

    /**
     * Gives every cell the same inset on all four sides.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        private SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // While a refresh or load-more is still active, this load-more ends at once as failed and
        // sends no request.
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            refreshlayout.finishLoadmore(false);
            return;
        }
        Analytics.INSTANCE.event("shortvideo_loadmore");
        long vid = 0l;
        // The last item's vid is the cursor for the followed list. It is sent whenever any item
        // is listed; otherwise 0 is sent.
        if (shortVideoItems != null && shortVideoItems.size() > 0) {
            int lastDataIndex = shortVideoItems.size() - 1;
            if (lastDataIndex >= 0) {
                ShortVideoItem shortVideoItem = shortVideoItems.get(lastDataIndex);
                vid = shortVideoItem.mShortVideo.vid;
            }
        }
        if (isFans) {
            mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                    .getFans(10, 0, vid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> {
                        ArrayList<ShortVideo> loadMoreShortVideos = data.data;
                        // New items are appended only when the list already holds some. If it is
                        // empty, the response is dropped, but load-more still ends as successful.
                        if (!shortVideoItems.isEmpty()) {
                            // The insert range starts at the old size: with 10 items and 10 new
                            // ones, the notify is notifyItemRangeInserted(10, 10).
                            int firstPositionStart = shortVideoItems.size();
                            for (ShortVideo shortVideo : loadMoreShortVideos) {
                                shortVideo.videoHeight = DEFAULT_HEIGHT + ((int) (Math.random() * 4)) * BASE_HEIGHT;
                                shortVideo.entranceCode = Constants.ENTRANCE_CODE_FOCUS_LIST;
                                ShortVideoItem shortVideoItem = new ShortVideoItem(shortVideo);
                                shortVideoItems.add(shortVideoItem);
                            }
                            collectOrFocusAdapter.notifyItemRangeInserted(firstPositionStart, shortVideoItems.size() - firstPositionStart);
                        }
                        refreshlayout.finishLoadmore(true);
                        Analytics.INSTANCE.event("shortvideo_loadmore_success");
                    }, throwable -> {
                        throwable.printStackTrace();
                        refreshlayout.finishLoadmore(false);
                        Analytics.INSTANCE.reportError("error_net", throwable);
                        Analytics.INSTANCE.event("shortvideo_loadmore_fail");
                    });
        } else {
            mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                    .getCollections(10, page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        // A nonzero errcode ends load-more as failed and leaves the list and page
                        // unchanged.
                        if (response.errcode == 0) {
                            ArrayList<ShortVideo> shortVideos = response.data.shortVideoList;
                            if (shortVideos != null && !shortVideos.isEmpty()) {
                                // page advances for any non-empty response, including one whose
                                // items are not added because the local list is empty.
                                page++;
                                int firstPositionStart = shortVideoItems.size();
                                if (!shortVideoItems.isEmpty()) {
                                    for (ShortVideo shortVideo : shortVideos) {
                                        shortVideo.videoHeight = DEFAULT_HEIGHT + ((int) (Math.random() * 4)) * BASE_HEIGHT;
                                        shortVideo.entranceCode = Constants.ENTRANCE_CODE_FAVORITE_LIST;
                                        ShortVideoItem shortVideoItem = new ShortVideoItem(shortVideo);
                                        shortVideoItems.add(shortVideoItem);
                                    }
                                }
                                // The count is new size minus old size, which is 0 when nothing
                                // was appended.
                                collectOrFocusAdapter.notifyItemRangeInserted(firstPositionStart, shortVideoItems.size() - firstPositionStart);

                            }
                            Analytics.INSTANCE.event("shortvideo_loadmore_success");
                            refreshlayout.finishLoadmore(true);
                        } else {
                            refreshlayout.finishLoadmore(false);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        refreshlayout.finishLoadmore(false);
                        Analytics.INSTANCE.reportError("error_net", throwable);
                        Analytics.INSTANCE.event("shortvideo_loadmore_fail");
                    });
        }
    }
}
