/*
 * Shows comments fetched from the comment API in a vertical list with pull-to-refresh and
 * load-more, 10 per page. onRefresh resets page to 1 and replaces the list, and onLoadmore
 * requests the current page and appends it. page advances only after a successful, non-empty
 * response. Both store their request in dataSubscription, which onDestroy cancels. The view fields
 * are filled by ButterKnife in onCreate.
 */
package com.cynefen.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.adapter.MessageCommentAdapter;
import com.cynefen.news.netsdk.model.NewCommentBean;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_conversation)
    RecyclerView rv_conversation;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    private MessageCommentAdapter mAdapter;
    /**
     * Passed to the adapter in initView; the handlers clear it or add to it in place and then
     * notify the adapter.
     */
    private List<NewCommentBean> datas = new ArrayList<>();
    private Subscription dataSubscription;
    /**
     * Next page for load-more: 1 after a reset, 2 after a non-empty first page, and so on.
     */
    private int page = 1;


    @Override
    protected void initView() {
        ibBack.setOnClickListener((View v) -> onBackPressed());
        LinearLayoutManager layoutManager = new LinearLayoutManagerEx(this, LinearLayoutManager.VERTICAL, false);
        rv_conversation.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadmoreListener(this);
        mAdapter = new MessageCommentAdapter(this, datas);
        // Draws the divider drawable between items of view type 0 and after the last item.
        VerticalItemDecoration decoration = ItemDecorations.vertical(this).type(0, R.drawable.divider).last(R.drawable.divider).create();
        rv_conversation.addItemDecoration(decoration);
        rv_conversation.setAdapter(mAdapter);

        // Triggers onRefresh, so the first page loads when the screen opens.
        mSwipeRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // The assignment page = 1 inside the call resets the counter and requests page 1. The
        // earlier subscription is replaced without being cancelled, so onDestroy can cancel only
        // the latest one.
        dataSubscription = HttpApiHelper.getCommentInstance().getCommentList(10, page = 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                            // A nonzero code leaves the list and both text views as they were, yet
                            // the refresh still ends as successful.
                            if (response.code == 0) {
                                List<NewCommentBean> newCommentBeans = response.body;
                                mError.setVisibility(View.GONE);
                                datas.clear();
                                if (newCommentBeans != null && !newCommentBeans.isEmpty()) {
                                    mTvNoData.setVisibility(View.GONE);
                                    // The first page arrived, so the next load-more asks for page
                                    // 2.
                                    page++;
                                    datas.addAll(newCommentBeans);
                                } else {
                                    mTvNoData.setVisibility(View.VISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            refreshlayout.finishRefresh(true);
                        }, throwable -> {
                            // On failure the list is emptied and the no-data text hidden. The
                            // error view shows the exception message only when the message is
                            // non-empty; otherwise the list is simply left blank.
                            datas.clear();
                            mAdapter.notifyDataSetChanged();
                            mTvNoData.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                mError.setVisibility(View.VISIBLE);
                                mError.setText(throwable.getMessage());
                            }
                            refreshlayout.finishRefresh(false);
                            throwable.printStackTrace();
                        }
                );
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        dataSubscription = HttpApiHelper.getCommentInstance().getCommentList(10, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A nonzero code or an empty or null body appends nothing and keeps page, but
                    // the load-more still ends as successful.
                    if (response.code == 0) {
                        List<NewCommentBean> newCommentBeans = response.body;
                        if (newCommentBeans != null && !newCommentBeans.isEmpty()) {
                            page++;
                            datas.addAll(newCommentBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    refreshlayout.finishLoadmore(true);
                }, throwable -> {
                    refreshlayout.finishLoadmore(false);
                    throwable.printStackTrace();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still running so its callbacks do not touch this finished activity.
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's window; until it runs, those fields are
        // null.
        ButterKnife.bind(this);
    }
}
