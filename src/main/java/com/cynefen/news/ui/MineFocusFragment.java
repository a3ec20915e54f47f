/*
 * Shows a paged, pull-to-refresh list of followed websites. getDate logs in anonymously, resets
 * the paging cursor in rwebsite and replaces the list with the first page; loadMore reuses that
 * cursor and account to append later pages. Both load on the io scheduler and deliver on the main
 * thread. Their unsubscribe hooks and an adapter observer call checkNoData to toggle the empty
 * label. FocusChanged events from the event bus flip the focused flag of a matching row in place.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.event.FocusChanged;
import com.cynefen.news.model.MineWebsiteItem;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.request.RWebsite;
import com.cynefen.news.netsdk.model.website.Website;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFocusFragment extends BaseFragment{

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.container_rv)
    RichRecyclerView containerRv;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.error)
    TextView error;

    private TypeItemFactory mTypeItemFactory;
    private LinearLayoutManager mLayoutManager;

    /**
     * Raw list of TypeItem shared with mAdapter; it is changed first and the adapter is notified
     * after each change, and onEvent casts it back to ArrayList<TypeItem>.
     */
    private ArrayList mTypeItems;
    private MultiTypeAdapter mAdapter;
    private final NewsApiManager mNewsApiManager = NewsApiManager.getInstance();
    /**
     * First-page load; checkNoData reads its state to hold back the empty label while this load is
     * still running.
     */
    private Subscription mLoadDataSubscription;
    /**
     * Load-more request; loadMore ignores end-of-list events while this one is still active.
     */
    private Subscription mLoaMoredDataSubscription;
    /**
     * Request object reused across calls: it carries the account set during login and the
     * lastId/maxId cursor copied from each response.
     */
    private RWebsite rwebsite;
    private VerticalItemDecoration mNormalDecoration;

    public static MineFocusFragment newInstance() {
        MineFocusFragment fragment = new MineFocusFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine_focus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mLayoutManager = new LinearLayoutManagerEx(this.getContext(), LinearLayoutManager.VERTICAL, false);

        mTypeItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mTypeItems);
        containerRv.setAdapter(mAdapter);
        containerRv.setLayoutManager(mLayoutManager);

        // The divider applies to the item type whose id is the index of MineWebsiteItem in
        // MultiTypePool's content list.
        mNormalDecoration = ItemDecorations.vertical(getContext())
                .type(MultiTypePool.getContents().indexOf(MineWebsiteItem.class), R.drawable.divider)
                .create();

        containerRv.addItemDecoration(mNormalDecoration);
        mSwipeRefreshLayout.setOnRefreshListener(() -> getDate());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        containerRv.setOnEndListener(() -> loadMore());

        // Full refreshes and removals re-check the empty label; insert callbacks are not
        // overridden, so inserts alone do not trigger it.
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

        getDate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unsubscribing here also fires each chain's doOnUnsubscribe hook, which calls checkNoData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
            mLoadDataSubscription.unsubscribe();
            mLoadDataSubscription = null;
        }

        if (mLoaMoredDataSubscription != null && !mLoaMoredDataSubscription.isUnsubscribed()) {
            mLoaMoredDataSubscription.unsubscribe();
            mLoaMoredDataSubscription = null;
        }
    }

    /**
     * Only views currently attached to the RecyclerView are visited; each holder that implements
     * IDestoryableHolder is told to release its resources.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        int childCount = containerRv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = containerRv.getChildAt(i);
            RecyclerView.ViewHolder holder = containerRv.getChildViewHolder(child);
            if (holder instanceof IDestoryableHolder) {
                ((IDestoryableHolder) holder).destroy();
            }
        }
    }

    private void getDate() {
        // Posted to the layout's queue, so the spinner is switched on after the current pass
        // instead of immediately.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });

        if (rwebsite == null)
            rwebsite = new RWebsite();

        // A zero cursor asks for the first page; the response then supplies the cursor that
        // loadMore continues from.
        rwebsite.lastId = 0;
        rwebsite.maxId = 0;
        // The login result feeds flatMap, which copies the account into rwebsite before the fetch,
        // so a later loadMore can reuse it without logging in again.
        mLoadDataSubscription = AnymousUserManager.INSTANCE.login(this.getContext())
                .flatMap(user -> {
                    rwebsite.account = user.account;
                    return mNewsApiManager.getNewsApi().getWebsite("0", rwebsite);
                })
                .compose(RxUtils.errorTransform(getContext()))
                .doOnUnsubscribe(() -> {
                    this.checkNoData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    error.setVisibility(View.GONE);
                    // Clearing before refilling makes a refresh replace the list rather than
                    // extend it; every row is marked focused because this list holds followed
                    // sites.
                    mTypeItems.clear();
                    rwebsite.lastId = response.lastId;
                    rwebsite.maxId = response.maxId;
                    for (Website websiteItem : response.data) {
                        MineWebsiteItem website1 = new MineWebsiteItem(websiteItem);
                        website1.focused = true;
                        mTypeItems.add(mTypeItemFactory.newItem(website1));
                    }
                    mAdapter.notifyDataSetChanged();
                }, (Throwable throwable) -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    throwable.printStackTrace();
                    String err = throwable.getMessage();
                    if (TextUtils.isEmpty(err)) {
                        err = getString(R.string.unknown_error);
                    }
                    if (mAdapter.getItemCount() > 0) {
                        error.setVisibility(View.GONE);
                        CommonUtils.showToast(getContext(), err);
                    } else {
                        error.setVisibility(View.VISIBLE);
                        error.setText(getString(R.string.format_reload_on_error, err));
                    }
                });
    }

    private void loadMore() {
        // A lastId of -1 from the last response stops paging; for example, after a page ending
        // with lastId -1, further end events return here without a request.
        if (rwebsite != null && rwebsite.lastId == -1)
            return;

        if (mLoaMoredDataSubscription != null && !mLoaMoredDataSubscription.isUnsubscribed())
            return;

        // No login step here: the request reuses the account and cursor that getDate and earlier
        // pages stored in rwebsite.
        this.mLoaMoredDataSubscription = this.mNewsApiManager.getNewsApi()
                .getWebsite("0", this.rwebsite)
                .compose(RxUtils.errorTransform(getContext()))
                .doOnUnsubscribe(() -> {
                    this.checkNoData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(websitePage -> {
                    List<Website> website2 = websitePage.data;
                    this.rwebsite.lastId = websitePage.lastId;
                    this.rwebsite.maxId = websitePage.maxId;
                    for (Website websiteItem : website2) {
                        MineWebsiteItem website1 = new MineWebsiteItem(websiteItem);
                        website1.focused = true;
                        mTypeItems.add(mTypeItemFactory.newItem(website1));
                    }
                    mAdapter.notifyDataSetChanged();
                }, (Throwable throwable) -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    throwable.printStackTrace();
                    String err = throwable.getMessage();
                    if (TextUtils.isEmpty(err)) {
                        err = getString(R.string.unknown_error);
                    }
                    if (mAdapter.getItemCount() > 0) {
                        error.setVisibility(View.GONE);
                        CommonUtils.showToast(getContext(), err);
                    } else {
                        error.setVisibility(View.VISIBLE);
                        error.setText(getString(R.string.format_reload_on_error, err));
                    }
                });
    }

    /**
     * The empty label shows only when all three hold: no rows, no first-page load still
     * subscribed, and the error label hidden. For example, an empty result with no error shows it;
     * a failed first load leaves the error label visible and the empty label hidden.
     */
    private void checkNoData() {
        if (mAdapter.getItemCount() == 0) {
            if (mLoadDataSubscription == null || mLoadDataSubscription.isUnsubscribed()) {
                if (this.error.getVisibility() == View.GONE) {
                    this.tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        this.tvNoData.setVisibility(View.GONE);
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    /**
     * Matches a row by ArticleSecondType and SiteId, sets focused when siteflag is 1 and clears it
     * otherwise, then redraws only that row. It stops at the first match, and unfollowed sites
     * stay in the list.
     */
    @Subscribe
    public void onEvent(FocusChanged event) {
        int index = 0;
        for (TypeItem item : (ArrayList<TypeItem>) mTypeItems) {
            MineWebsiteItem content = (MineWebsiteItem) item.content;
            if (content.website.ArticleSecondType == event.articleSecondType
                    && content.website.SiteId == event.siteId) {
                content.focused = event.siteflag == 1;
                mAdapter.notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

}
