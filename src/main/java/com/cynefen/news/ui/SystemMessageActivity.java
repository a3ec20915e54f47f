/*
 * Lists the user's system messages with pull-to-refresh and load-more. Both callbacks go through
 * getMessage. A null or empty id asks for the first 10 messages, sent as "0". A non-empty id is
 * the last loaded message's id, used as the cursor for the next 10. The first page replaces datas
 * and later pages are appended, and the result is handed to the adapter with setDatas. The avatar
 * URL and nickname from the intent extras are given to the adapter, and only the latest request
 * stays subscribed.
 */
package com.cynefen.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.adapter.SystemMessageAdapter;
import com.cynefen.news.netsdk.model.MessageBean;
import com.cynefen.news.netsdk.model.SystemMessage;
import com.cynefen.ui.news.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessageActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.rvVideo)
    RecyclerView mRvVideo;
    @BindView(R.id.srVideo)
    SmartRefreshLayout mSrVideo;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    private List<MessageBean> datas = new ArrayList<>();
    private SystemMessageAdapter adapter;
    private Subscription mMessageSubscription;
    /**
     * Intent extra key for the avatar URL passed to the adapter.
     */
    public static final String AVATOR_URL = "AVATOR_URL";
    private String avatorUrl;
    /**
     * Intent extra key for the nickname passed to the adapter.
     */
    public static final String NICKNAME_SYSTEM = "NICKNAME_SYSTEM";
    private String nickName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMessageSubscription != null) {
            mMessageSubscription.unsubscribe();
        }
    }

    public void getMessage(String id) {
        // Cancels any earlier request so that only the newest response updates the list and the
        // refresh indicators.
        if (mMessageSubscription != null) {
            mMessageSubscription.unsubscribe();
        }
        mMessageSubscription = HttpApiHelper.getUserInstance().getMessage(10, TextUtils.isEmpty(id) ? "0" : id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // The empty id tells a first-page request from a next-page request, which
                    // decides which indicator to stop.
                    if (TextUtils.isEmpty(id)) {
                        mSrVideo.finishRefresh();
                    } else {
                        mSrVideo.finishLoadmore();
                    }
                    SystemMessage systemMessage = response.data;
                    // An empty first page shows the no-data view and gives the adapter a fresh
                    // empty list.
                    if (TextUtils.isEmpty(id) && systemMessage.message_list.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        datas = new ArrayList<>();
                        adapter.setDatas(datas);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        // An empty later page only shows a toast and leaves datas as it was.
                        if (systemMessage.message_list.size() == 0) {
                            Toast.makeText(this, R.string.tip_no_more_message, Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(id)) {
                                // The first page uses the response's own list, so later appends go
                                // into that list.
                                datas = systemMessage.message_list;
                            } else {
                                datas.addAll(systemMessage.message_list);
                            }
                            adapter.setDatas(datas);
                        }
                    }
                }, err -> {
                    if (TextUtils.isEmpty(id)) {
                        mSrVideo.finishRefresh(false);
                    } else {
                        mSrVideo.finishLoadmore(false);
                    }
                    err.printStackTrace();
                });
    }

    @Override
    protected void initView() {
        mRvVideo.setLayoutManager(new LinearLayoutManager(this));
        mRvVideo.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        avatorUrl = getIntent().getStringExtra(AVATOR_URL);
        nickName = getIntent().getStringExtra(NICKNAME_SYSTEM);
        ibBack.setOnClickListener(v -> onBackPressed());
        // The adapter starts with null data until the first response calls setDatas.
        adapter = new SystemMessageAdapter(this, null, avatorUrl, nickName);
        mRvVideo.setAdapter(adapter);
        mSrVideo.setOnRefreshListener(this);
        mSrVideo.setOnLoadmoreListener(this);
        // Starts the first load, which reaches onRefresh and therefore getMessage(null).
        mSrVideo.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMessage(null);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (datas == null || datas.size() == 0) {
            mSrVideo.finishLoadmore();
        }
        // With nothing loaded the id is null, so load-more asks for the first page again;
        // otherwise the last message's id is the cursor.
        getMessage(datas == null || datas.size() == 0 ? null : datas.get(datas.size() - 1).id);
    }
}
