/*
 * Shows short videos in a two-column staggered grid: getData first fills the list from JSON cached
 * in shared preferences, then fetches the pinned videos followed by a page of ten live videos and
 * replaces the list with them. Pull-to-refresh fetches pinned and newer videos using the vid of
 * the first non-pinned item as its cursor, and load more appends the next ten using the vid of the
 * last item. The three requests share mLoadDataSubscription: refresh cancels the running one, load
 * more gives up while one is still subscribed, and onDestroy cancels it. EventBus events replace
 * an entry in place or delete one by vid.
 */
package com.cynefen.news.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.AppFlavor;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.adapter.ShortVideoRecyclerOneAdapter;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.netsdk.api.ShortVideoApi;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.shortvideo.event.DeleteVideo;
import com.cynefen.news.utils.ObjUtils;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.StaggeredGridLayoutManagerEx;
import com.cynefen.utils.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 短視頻fragment
 */

public class ShortVideoContentFragment extends BaseFragment
        implements OnRefreshListener, OnLoadmoreListener {


    /**
     * Each network callback sets videoHeight to DEFAULT_HEIGHT plus 0 to 3 steps of BASE_HEIGHT,
     * because (int)(Math.random() * 4) yields 0, 1, 2 or 3; the possible heights are 550, 640, 730
     * and 820.
     */
    private final int DEFAULT_HEIGHT = 550;
    private final int BASE_HEIGHT = 90;

    /**
     * Argument key under which newInstance stores the isFans flag.
     */
    public static final String STRING_IS_FANS = "STRING_IS_FANS";

    /**
     * The four bound fields below are set by ShortVideoContentFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.rvVideo)
    RichRecyclerView mRvVideo;
    @BindView(R.id.srVideo)
    SmartRefreshLayout mSrVideo;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.top)
    View top;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    /**
     * Backing list handed to the adapter in initView; changes here reach the screen only through
     * the adapter notify calls that follow them.
     */
    private ArrayList<ShortVideoItem> shortVideoItems;
    private ShortVideoRecyclerOneAdapter shortVideoRecyclerAdapter;

    /**
     * rx运算框架的订阅对象引用，可用于终止订阅
     */
    private Subscription mLoadDataSubscription;
    /**
     * Created in initView before getData runs, which reads and writes the cached list under the
     * key short_video_list.
     */
    private SharepreferenceUtils sp;


    /**
     * Builds a fragment whose arguments carry isFans under STRING_IS_FANS.
     */
    public static ShortVideoContentFragment newInstance(boolean isFans) {
        ShortVideoContentFragment fragment = new ShortVideoContentFragment();
        Bundle args = new Bundle();
        args.putBoolean(STRING_IS_FANS, isFans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_short_video_list;
    }

    @Override
    protected void initView(View rootView) {
        // The top view is shown only for the FALLA app flavor and is hidden, taking no space, for
        // every other flavor.
        setLayoutDirection(top);
        if(AppConfig.getInstance().getAppFlavor().equals(AppFlavor.FALLA)){
            top.setVisibility(View.VISIBLE);
        }else{
            top.setVisibility(View.GONE);
        }

        tvNoData.setText(R.string.hint_nodata);

        sp = new SharepreferenceUtils(getActivity());

        setRecycleViewDirection(2);

        // 8 on every side of each item, so neighbouring items end up 16 apart and outer items 8
        // from the list edge.
        SpacesItemDecoration _SpacesItemDecoration = new SpacesItemDecoration(8);
        mRvVideo.addItemDecoration(_SpacesItemDecoration);

        // The list and adapter are created before getData, which adds cached items to this list
        // and notifies this adapter.
        shortVideoItems = new ArrayList<ShortVideoItem>();
        shortVideoRecyclerAdapter = new ShortVideoRecyclerOneAdapter(shortVideoItems, getActivity());

        mRvVideo.setAdapter(shortVideoRecyclerAdapter);

        // 设置下拉刷新监听
        mSrVideo.setOnRefreshListener(this);
        // 设置上拉加载更多监听
        mSrVideo.setOnLoadmoreListener(this);

        // Called last, after the adapter and both refresh listeners are set, because its callbacks
        // use them.
        getData();
    }


    /**
     * 设置列表的瀑布流排列形式，参数为列数
     */
    private void setRecycleViewDirection(int spanCount) {
        // GAP_HANDLING_NONE keeps the staggered layout from moving items between columns to close
        // gaps, and the RTL direction makes the columns fill from the right.
        mStaggeredGridLayoutManager =
                new StaggeredGridLayoutManagerEx(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvVideo.setLayoutManager(mStaggeredGridLayoutManager);
        mRvVideo.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }


    private void clearTopVideo(){
        // Removes every item whose top flag is 1, going through the iterator so that removing
        // during the walk does not throw ConcurrentModificationException.
        Iterator<ShortVideoItem>  iterator =shortVideoItems.iterator();
        while (iterator.hasNext()){
            ShortVideoItem item = iterator.next();
            if(item.mShortVideo.top == 1){
                iterator.remove();
            }
        }
    }
    /**
     * 先顯示緩存，再獲取置頂視頻和視頻列表
     */
    private void getData() {
        ShortVideoApi shortVideoApi = HttpApiHelper.getShortVideoInstance();

        // The cache is the JSON that the success callback below stores; a blank string, a null
        // parse result or an empty list leaves the list as it is.
        String vList = sp.getString("short_video_list", "");
        if(TextUtils.isNotBlank(vList)){
            ArrayList<ShortVideoItem> vLListCache = (ArrayList<ShortVideoItem>) ObjUtils.json2Obj(vList, new TypeToken<ArrayList<ShortVideoItem>>() {
            }.getType());
            if(vLListCache!= null && vLListCache.size()>0) {
                shortVideoItems.addAll(vLListCache);
                shortVideoRecyclerAdapter.notifyDataSetChanged();
            }
        }

        Analytics.INSTANCE.event("shortvideo_get_top");
        // getTop(1) runs first and its result is put at index 0 of the getVideoLive(10, 0, 0)
        // page, so pinned videos lead; with 2 pinned and 10 live videos the list gets 12 items,
        // the pinned ones at positions 0 and 1. Requests run on the IO scheduler and the callbacks
        // on the main thread.
        mLoadDataSubscription =
                shortVideoApi.getTop(1)
                        .flatMap(new Func1<ArrayList<ShortVideo>, Observable<ArrayList<ShortVideo>>>() {
                            @Override
                            public Observable<ArrayList<ShortVideo>> call(ArrayList<ShortVideo> topVideolist) {
                                return   shortVideoApi.getVideoLive(10,0,0)
                                        .map(videos -> {
                                            videos.addAll(0,topVideolist);
                                            return videos;
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(list -> {
                            Analytics.INSTANCE.event("shortvideo_get_top_success");
                            // Clearing drops the cached items shown a moment ago, so the fresh
                            // response replaces them rather than being appended to them.
                            shortVideoItems.clear();
                            for (ShortVideo model : list) {
                                // 随机设置视频高度
                                model.videoHeight = (int) (Math.random() * 4) * BASE_HEIGHT + DEFAULT_HEIGHT;
                                model.entranceCode = Constants.ENTRANCE_CODE_HOME;
                                ShortVideoItem item = new ShortVideoItem(model);
                                shortVideoItems.add(item);
                            }
                            // Only a non-empty result overwrites the cache, so an empty response
                            // keeps the last cached list for the next start.
                            if(shortVideoItems.size()>0)
                                sp.putString("short_video_list", ObjUtils.Obj2Json(shortVideoItems));
                            shortVideoRecyclerAdapter.notifyDataSetChanged();
                            mSrVideo.finishRefresh();
                        }, e -> {
                            e.printStackTrace();
                            Analytics.INSTANCE.reportError("error_net",e);
                            Analytics.INSTANCE.event("shortvideo_get_top_fail");
                            mSrVideo.finishRefresh(false);
                        });
    }


    @Subscribe
    public void onEvent(ShortVideo shortVideo) {
        // 用收到的視頻數據替換列表中相同vid的條目
        for (int i = 0; i < shortVideoItems.size(); i++) {
            ShortVideoItem item = shortVideoItems.get(i);
            // Stops at the first match, and no adapter notify call follows.
            if (item.mShortVideo.vid == shortVideo.vid) {
                item.mShortVideo = shortVideo;
                break;
            }
        }
    }

    @Subscribe
    public void onEvent(RefreshShortVideo refresh) {
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 下拉刷新数据
        Analytics.INSTANCE.event("shortvideo_refresh");
        // 在刷新前，尝试停止当前视频的播放
        ShortVideoPlayMananger.getInstance().stopPlay();


        // The cursor stays 0 when the list is empty or every item is pinned, because only items
        // with top == 0 count.
        long vid = 0;
        if(shortVideoItems != null && !shortVideoItems.isEmpty()){
            // 取第一个非置顶视频的vid作为游标
            for (ShortVideoItem vidItem : shortVideoItems) {
                if (vidItem.mShortVideo.top == 0) {
                    vid = vidItem.mShortVideo.vid;
                    break;
                }
            }
        }


        // 先终止原来的订阅
        if (mLoadDataSubscription != null) {
            // Cancelling first means a getData or load-more response still in flight can no longer
            // write into the list after this refresh starts.
            mLoadDataSubscription.unsubscribe();
        }

        ShortVideoApi shortVideoApi = HttpApiHelper.getShortVideoInstance();
        long finalVid = vid;
        mLoadDataSubscription =
                shortVideoApi.getTop(1)
                        .flatMap(new Func1<ArrayList<ShortVideo>,Observable<ArrayList<ShortVideo>>> () {
                            @Override
                            public Observable<ArrayList<ShortVideo>> call(ArrayList<ShortVideo> topList) {
                                // The refresh cursor goes in as the second argument of getVideoLive. Load
                                // more passes its cursor as the third.
                                return shortVideoApi.getVideoLive(10, finalVid, 0)
                                        .map(vList -> {
                                                vList.addAll(0,topList);
                                                return vList;
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            // Pinned entries are dropped on every successful response, even an
                            // empty one; when the result is not empty the whole list is cleared
                            // just after, so the result replaces it.
                            clearTopVideo();
                            if (!result.isEmpty()) {//不为空
                                // Reversing and then inserting each item at index 0 restores the
                                // response order: [T1, V1, V2] becomes [V2, V1, T1], and inserting
                                // V2, then V1, then T1 at the front gives [T1, V1, V2].
                                Collections.reverse(result);
                                shortVideoItems.clear();
                                for (ShortVideo model : result) {
                                    // 随机设置视频高度
                                    model.videoHeight = (int) (Math.random() * 4) * BASE_HEIGHT + DEFAULT_HEIGHT;
                                    ShortVideoItem item = new ShortVideoItem(model);
                                    shortVideoItems.add(0, item);
                                }
                                shortVideoRecyclerAdapter.notifyDataSetChanged();
                            }

                            mSrVideo.finishRefresh();
                            Analytics.INSTANCE.event("shortvideo_refresh_success");
                        }, e -> {
                            e.printStackTrace();
                            mSrVideo.finishRefresh(false);
                            Analytics.INSTANCE.event("shortvideo_refresh_fail");
                        });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load more is refused while the shared subscription is still subscribed, which covers a
        // running getData or refresh as well as an earlier load more.
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            mSrVideo.finishLoadmore(false);
            return;
        }
        Analytics.INSTANCE.event("shortvideo_loadmore");
        long vid = 0;
        if (shortVideoItems != null && shortVideoItems.size()>1) {
            int size = shortVideoItems.size() - 1;
            if(size >= 0){
                // Cursor is the vid of the last item, sent as the third argument of getVideoLive. It
                // stays 0 when the list has fewer than two items.
                vid = shortVideoItems.get(size).mShortVideo.vid;
            }
        }

        mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                .getVideoLive(10, 0, vid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (!result.isEmpty()) {//不为空
                        // Position where the new items start: with 12 items already shown and 10
                        // returned, notifyItemRangeInserted(12, 10) covers positions 12 to 21.
                        int lastPosition = shortVideoItems.size();
                        for (ShortVideo model : result) {
                            // 随机设置视频高度
                            model.videoHeight = (int) (Math.random() * 4) * BASE_HEIGHT + DEFAULT_HEIGHT;
                            ShortVideoItem item = new ShortVideoItem(model);
                            shortVideoItems.add(item);
                        }
                        shortVideoRecyclerAdapter.notifyItemRangeInserted(lastPosition, result.size());
                        // true tells the refresh layout the load succeeded; an empty page ends the
                        // load with false.
                        mSrVideo.finishLoadmore(true);
                    } else {
                        //数据为空
                        mSrVideo.finishLoadmore(false);
                    }
                    // Logged as success for both a filled page and an empty one.
                    Analytics.INSTANCE.event("shortvideo_loadmore_success");
                }, e -> {
                    e.printStackTrace();
                    mSrVideo.finishLoadmore(false);
                    Analytics.INSTANCE.reportError("error_net",e);
                    Analytics.INSTANCE.event("shortvideo_loadmore_fail");
                });
    }


    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        private SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view, RecyclerView parent, RecyclerView.State state) {
            // 上下左右设置相同的间隔
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request so its callbacks do not touch the refresh layout and adapter
        // after the fragment is destroyed.
        if (mLoadDataSubscription != null) {
            mLoadDataSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(DeleteVideo res) {
        for (int i = 0; i < shortVideoItems.size(); i++) {
            // res.vid is compared as text with the decimal form of the item's vid, and only the
            // first match is removed; the adapter is told of a full change even when nothing
            // matched.
            if (("" + shortVideoItems.get(i).mShortVideo.vid).equals(res.vid)) {
                shortVideoItems.remove(i);
                break;
            }
        }
        shortVideoRecyclerAdapter.notifyDataSetChanged();
    }

}
