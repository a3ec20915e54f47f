/*
 * Shows the user's short-video history, either push history or play history as chosen by a boolean
 * argument, as a two-column grid where date label rows are mixed in with the video cards. The pull
 * layout's refresh and load-more callbacks request pages of 10 from the short-video API, and
 * formatData appends each page to mDataList, the same list instance the adapter displays. Cards
 * selected for deletion go through handlerDelete into mDeleteList, which is handed to the hosting
 * ShortVideoHistoryActivity. onRefreshView then either reloads everything or removes those cards
 * along with any labels they leave empty. initView must run first, because it creates the list and
 * adapter that every other method uses.
 */
package com.cynefen.news.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.adapter.ShortVideoHistoryListAdapter;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.netsdk.model.HistoryShortVideo;
import com.cynefen.news.netsdk.model.Response;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.utils.TimeUtils;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.GridLayoutManagerEx;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoHistoryFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Argument key read in onCreate as a boolean: true selects push history and push_time dates,
     * false selects play history and play_time dates.
     */
    public static final String EXTRA_DATA_SHORT_VIDEO_TYPE = "short_video_type";

    @BindView(R.id.history_rv)
    RecyclerView historyRV;
    @BindView(R.id.history_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    View noDataView;
    /**
     * Holds only the latest refresh or load-more request; each new request overwrites it, and
     * onDestroy cancels whichever one is stored.
     */
    private Subscription requestSub;
    private ShortVideoHistoryListAdapter mAdapter;
    /**
     * Mixed list of ShortVideoItem cards and String date labels, where each label comes after the
     * run of cards that share its date.
     */
    private ArrayList<Object> mDataList;
    /**
     * Next page to request; onRefresh resets it to 1, and it advances only when a page comes back
     * non-empty.
     */
    private int page = 1;
    public boolean isPush = false;
    /**
     * Cards currently selected for deletion; it is emptied at the start of every refresh and at
     * the end of onRefreshView.
     */
    private ArrayList<ShortVideoItem> mDeleteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            isPush = arg.getBoolean(EXTRA_DATA_SHORT_VIDEO_TYPE, false);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_history_shortvideo;
    }

    @Override
    protected void initView(View view) {
        GridLayoutManager layoutManager = new GridLayoutManagerEx(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A date label takes both columns so it gets a full-width row, while a card takes
                // one of the two columns.
                Object data = mDataList.get(position);
                if (data instanceof ShortVideoItem) {
                    return 1;
                } else if (data instanceof String) {
                    return 2;
                }
                return 0;
            }
        });
        historyRV.setLayoutManager(layoutManager);
        // Adds 8 px on every side, so two neighbouring cards end up 16 px apart.
        historyRV.addItemDecoration(new SpacesItemDecoration(8));
        historyRV.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Must come after the listeners are set, because autoRefresh reaches onRefresh through the
        // listener registered above.
        initData();
    }

    public void showDeleteView(boolean needDelete) {
        // The cast holds because initView installed a GridLayoutManagerEx.
        GridLayoutManagerEx layoutManager = (GridLayoutManagerEx) historyRV.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        layoutManager.findLastVisibleItemPosition();
        mAdapter.setNeedDelete(needDelete);
        // Rebinds the rows from the first visible position onward so they redraw in the new delete
        // mode.
        mAdapter.notifyItemRangeChanged(firstPosition, mDataList.size());
    }

    private void initData() {
        // The adapter keeps this same instance, so formatData and onRefreshView change it in place
        // and then only need a notify call.
        mDataList = new ArrayList<>();
        mAdapter = new ShortVideoHistoryListAdapter(this, mDataList);
        historyRV.setAdapter(mAdapter);
        refreshLayout.autoRefresh();
    }

    /**
     * Example: appending A(d1), B(d1), C(d2) to an empty list gives [A, B, d1, C, d2]. A following
     * page D(d2), E(d3) first removes the trailing d2, then gives [A, B, d1, C, D, d2, E, d3].
     */
    private void formatData(ArrayList<ShortVideo> list) {
        ShortVideoItem item;
        String lastTime = null;
        String time;
        ShortVideo video;
        for (int i = 0; i < list.size(); i++) {
            video = list.get(i);
            item = new ShortVideoItem(video);
            time = TimeUtils.dateTimeToString(isPush ? video.push_time : video.play_time);
            // On the first video of a page, the trailing label of the existing list is removed and
            // used as the current run's date. This lets the run continue when the new video has
            // the same date. On an empty list, the run starts with the video's own date.
            if (!mDataList.isEmpty() && i == 0) {
                //已有数据时，取出末尾的日期继续与新数据比较
                lastTime = (String) mDataList.get(mDataList.size() - 1);
                mDataList.remove(lastTime);
            } else if (mDataList.isEmpty()) {
                lastTime = time;
            }
            //判断当前数据的日期和上一个日期是否相同
            if (!time.equals(lastTime)) {
                mDataList.add(lastTime);
                mDataList.add(item);
                if (i == list.size() - 1) {
                    //当前为最后一个数据，添加时间
                    mDataList.add(time);
                }
                lastTime = time;
            } else {
                // The last video of a page always closes its run with a label, so after a
                // non-empty page the list ends in a String.
                if (i == list.size() - 1) {
                    mDataList.add(item);
                    mDataList.add(lastTime);
                } else {
                    mDataList.add(item);
                }
            }
        }
    }

    public void handlerDelete(ShortVideoItem item, boolean isSelect) {
        if (isSelect) {
            // An item added twice here is also passed twice to collectVid.
            mDeleteList.add(item);
        } else {
            mDeleteList.remove(item);
        }
        // Hands the whole current mDeleteList to the host activity's collectVid on the main
        // thread; nothing is sent when the fragment is detached.
        Observable.just(mDeleteList)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    ShortVideoHistoryActivity activity = (ShortVideoHistoryActivity) getActivity();
                    if (activity != null) {
                        activity.collectVid(mDeleteList);
                    }
                }, Throwable::printStackTrace);
    }

    public void onRefreshView(boolean isRefreshAll) {
        if (isRefreshAll) {
            // Clearing before autoRefresh leaves the list empty for formatData, so it starts with
            // the first video's own date.
            mDataList.clear();
            refreshLayout.autoRefresh();
        } else {
            // Removes each selected card, and also its label when the card is the only one left in
            // its run. For example, in [A, B, d1, C, d2], deleting C sees the label d2 next and
            // the label d1 before it, so it removes d2 and C. Deleting B sees d1 next and A before
            // it, so it removes only B.
            for (ShortVideoItem item : mDeleteList) {
                int location = mDataList.indexOf(item);
                int prevLocation = location - 1;
                int nextLocation = location + 1;
                // Every card has a following element because formatData closes each run with a
                // label.
                Object nextObj = mDataList.get(nextLocation);
                if (nextObj instanceof String) {
                    if (prevLocation != -1 && mDataList.get(prevLocation) instanceof ShortVideoItem) {
                        mDataList.remove(item);
                    } else {
                        mDataList.remove(nextObj);
                        mDataList.remove(item);
                    }
                } else {
                    mDataList.remove(item);
                }
            }
        }
        // Runs after either branch, so the selection state is dropped in both cases.
        mAdapter.notifyDataSetChanged();
        mAdapter.clearSelected();
        mDeleteList.clear();
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        /**
         * The value is in pixels, the unit used by getItemOffsets.
         */
        private SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    @Override
    public void onDestroy() {
        if (requestSub != null) {
            // Stops the pending response from reaching views after the fragment is gone.
            requestSub.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Any pending deletion selection is dropped, since the list is about to be replaced.
        mDeleteList.clear();
        mAdapter.clearSelected();
        ShortVideoHistoryActivity activity = (ShortVideoHistoryActivity) getActivity();
        if (activity == null) {
            return;
        }
        Observable<Response<HistoryShortVideo>> observable;
        if (isPush) {
            // A refresh always starts again from page 1, whichever history type is shown.
            page = 1;
            observable = HttpApiHelper.getShortVideoInstance().getPushHistoryVideo(10, page);
        } else {
            page = 1;
            observable = HttpApiHelper.getShortVideoInstance().getPlayHistoryVideo(10, page);
        }
        requestSub = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // The list is cleared only when the response arrives, so the old rows stay on
                    // screen while the request runs.
                    mDataList.clear();
                    if (response.data.shortVideoList == null || response.data.shortVideoList.isEmpty()) {
                        // With no history, the host's one-key clear control is disabled and the
                        // no-data view is shown.
                        activity.mOnekeyClearTV.setEnabled(false);
                        mAdapter.notifyDataSetChanged();
                        noDataView.setVisibility(View.VISIBLE);
                        this.refreshLayout.finishRefresh(false);
                    } else {
                        // After the first page loads, page becomes 2 for the next load-more.
                        page++;
                        formatData(response.data.shortVideoList);
                        mAdapter.notifyDataSetChanged();
                        noDataView.setVisibility(View.GONE);
                        this.refreshLayout.finishRefresh(true);
                        // The one-key clear control is enabled only for play history, not push
                        // history.
                        if (!isPush) {
                            activity.mOnekeyClearTV.setEnabled(true);
                        }
                    }
                    // The success event is logged for both empty and non-empty responses.
                    Analytics.INSTANCE.event("shortvideo_refresh_success");
                }, err -> {
                    err.printStackTrace();
                    refreshLayout.finishRefresh(false);
                    Toast.makeText(getContext(), getString(R.string.livelibs_msg_error_refer_wrong), Toast.LENGTH_LONG).show();
                    Analytics.INSTANCE.event("shortvideo_refresh_fail");
                });
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        // Uses the current page without resetting it, so each successful load-more continues from
        // the last one.
        Observable<Response<HistoryShortVideo>> observable = isPush ?
                HttpApiHelper.getShortVideoInstance().getPushHistoryVideo(10, page) :
                HttpApiHelper.getShortVideoInstance().getPlayHistoryVideo(10, page);
        requestSub = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Only errcode 0 is treated as success; any other code shows the error toast
                    // and logs no analytics event.
                    if (response.errcode == 0) {
                        if (response.data.shortVideoList == null || response.data.shortVideoList.isEmpty()) {
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            this.refreshLayout.finishLoadmore(false);
                            Toast.makeText(getContext(), getString(R.string.hint_nodata), Toast.LENGTH_LONG).show();
                        } else {
                            page++;
                            formatData(response.data.shortVideoList);
                            mAdapter.notifyDataSetChanged();
                            this.refreshLayout.finishLoadmore(true);
                        }
                        Analytics.INSTANCE.event("shortvideo_refresh_success");
                    } else {
                        refreshLayout.finishLoadmore(false);
                        Toast.makeText(getContext(), getString(R.string.livelibs_msg_error_refer_wrong), Toast.LENGTH_LONG).show();
                    }
                }, err -> {
                    err.printStackTrace();
                    refreshLayout.finishLoadmore(false);
                    Toast.makeText(getContext(), getString(R.string.livelibs_msg_error_refer_wrong), Toast.LENGTH_LONG).show();
                    Analytics.INSTANCE.event("shortvideo_refresh_fail");
                });
    }
}
