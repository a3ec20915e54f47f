/*
 * Shows the stored history records as a list, in reverse of their stored order. initView builds an
 * adapter over mTypeItems and calls getData, which reads the saved records and appends the
 * displayable ones. An adapter observer and the completion callback both call checkNoData, which
 * shows the empty label only when the list is empty, no load is running and the error text is
 * gone. Tapping the error text clears the list and loads again, and onDestroy cancels a load that
 * is still running.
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
import com.cynefen.news.model.HistoryRecords;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.NewsFactory;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

public class HistoricalRecordsFragment extends BaseFragment {

    public static HistoricalRecordsFragment newInstance() {
        return new HistoricalRecordsFragment();
    }

    @BindView(R.id.rvHistorical)
    RecyclerView mRecyclerView;
    @BindView(R.id.error)
    TextView mTvError;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private final NewsApiManager mNewsApiManager = NewsApiManager.getInstance();
    /**
     * Set while a load runs. The completion callback nulls it, and checkNoData treats null or
     * unsubscribed as "no load running".
     */
    private Subscription mLoadDataSubscription;

    private RecyclerView.Adapter mAdapter;
    private TypeItemFactory mTypeItemFactory;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<TypeItem> mTypeItems;
    /**
     * Placeholder row that goneLoadingMore removes from mTypeItems whenever it is found there.
     */
    private TypeItem mLoadingItem;

    @Override
    protected void initView(View view) {
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mLayoutManager = new LinearLayoutManagerEx(getContext(), LinearLayoutManager.VERTICAL, false);
        mTypeItems = new ArrayList<>();
        // The adapter works on mTypeItems directly, so rows change by editing that list and then
        // calling a notify method.
        mAdapter = new MultiTypeAdapter(mTypeItems);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());

        // Only whole-set and range-change notifications call checkNoData. Insertions and removals,
        // such as notifyItemRemoved in goneLoadingMore, do not.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkNoData();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                checkNoData();
            }
        });
        getData();
    }

    /**
     * Example: with zero items, mLoadDataSubscription null after completion, and the error text
     * GONE, the label shows. If the error text is VISIBLE or INVISIBLE, or a load is still
     * subscribed, the label is hidden.
     */
    private void checkNoData() {
        if (mAdapter.getItemCount() == 0) {
            if (mLoadDataSubscription == null || mLoadDataSubscription.isUnsubscribed()) {
                if (mTvError.getVisibility() == View.GONE) {
                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        tvNoData.setVisibility(View.GONE);
    }

    private void getData() {
        // The store is read on the io scheduler and delivered on the main thread. A missing entry
        // completes without emitting; completion hides the loading indicator and re-checks the
        // empty label.
        mLoadDataSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<List>>() {
            @Override
            public void call(Subscriber<? super ArrayList<List>> subscriber) {
                HistoryRecords historyRecords = Storo.get("historicalrecords_list", HistoryRecords.class).execute();
                if (historyRecords == null) {
                    subscriber.onCompleted();
                    return;
                }
                // The records are copied backwards into a new list, so stored [a, b, c] is
                // delivered as [c, b, a] and the stored list itself is not changed.
                ArrayList<List> dataList = historyRecords.historyRecords;
                ArrayList<List> result = new ArrayList<>();
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    result.add(dataList.get(i));
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<List>>() {
                    @Override
                    public void call(ArrayList<List> itemModels) {
                        // Each emission hides the spinner and the error text and drops any loading
                        // placeholder before appending rows.
                        mLoading.hide();
                        mTvError.setVisibility(View.GONE);
                        goneLoadingMore();
                        for (List itemModel : itemModels) {
                            // A record is skipped if its shortvideoId is empty or if NewsFactory
                            // returns null for it.
                            if (!TextUtils.isEmpty(itemModel.shortvideoId)) {
                                ItemContent item = NewsFactory.buildFavoriteItem(itemModel);
                                if (item != null) {
                                    mTypeItems.add(mTypeItemFactory.newItem(item));
                                }
                            }
                            // This runs once per record inside the loop, including skipped ones,
                            // and each call reaches the observer and checkNoData.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> {
                    // A blank message falls back to unknown_error. When rows are already shown it
                    // appears as a toast; otherwise it becomes the error text, which reloads on
                    // tap.
                    throwable.printStackTrace();
                    String errorMessage = throwable.getMessage();
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.unknown_error);
                    }
                    mLoading.hide();
                    if (mAdapter.getItemCount() > 0) {
                        mTvError.setVisibility(View.GONE);
                        CommonUtils.showToast(getContext(), errorMessage);
                    } else {
                        mTvError.setVisibility(View.VISIBLE);
                        mTvError.setText(getString(R.string.format_reload_on_error, errorMessage));
                    }
                }, () -> {
                    // Completion follows either a delivered list or a missing entry.
                    // mLoadDataSubscription must be cleared before checkNoData, or the empty label
                    // could never appear.
                    mLoading.hide();
                    mLoadDataSubscription = null;
                    checkNoData();
                });
    }

    @OnClick(R.id.error)
    void onError() {
        // The list is emptied first so the reload does not append duplicates onto the old rows.
        mTypeItems.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a load that is still running is cancelled, so its callbacks no longer fire.
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            mLoadDataSubscription.unsubscribe();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void goneLoadingMore() {
        // The placeholder is removed by its position, and notifyItemRemoved keeps the adapter in
        // step with the list.
        int index = mTypeItems.indexOf(mLoadingItem);
        if (index >= 0) {
            mTypeItems.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_historicalrecords;
    }
}
