/*
 * Shows a paged list of liked items from the comment API, with pull-to-refresh and load-more. The
 * refresh layout's callbacks set the page counter pg and call getMessage. getMessage asks for ten
 * items of that page and, on the main thread, either replaces the list (page 1) or appends to it
 * before handing it to the adapter. A failed load-more steps the counter back so the next attempt
 * asks for the same page again. An empty first page shows the no-data view instead of the list.
 */
package com.cynefen.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.adapter.NewLikeAdapter;
import com.cynefen.news.netsdk.model.NewLikeBean;
import com.cynefen.news.netsdk.model.PageInfoBean;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikeListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Backing list handed to the adapter; page 1 replaces it with the response's own list, and
     * later pages append into whichever list it then holds.
     */
    private List<NewLikeBean> datas = new ArrayList<>();
    private NewLikeAdapter adapter;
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
    @Override
    protected void initView() {
        adapter = new NewLikeAdapter(this,datas);
        ibBack.setOnClickListener(view->onBackPressed());
        mRvVideo.setLayoutManager(new LinearLayoutManagerEx(this));
        // RTL lays the rows out right-to-left whatever the device locale is.
        mRvVideo.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        mRvVideo.setAdapter(adapter);
        mSrVideo.setOnRefreshListener(this);
        mSrVideo.setOnLoadmoreListener(this);
        // autoRefresh fires onRefresh, so page 1 loads as soon as the views are set up.
        mSrVideo.autoRefresh();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_like_list;
    }
     /**
      * Current page, starting at 1; onRefresh resets it, onLoadmore raises it before the request,
      * and the failure paths lower it again.
      */
     private int pg =  1;
    private void getMessage(){

        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.count = 10;
        pageInfoBean.pg    = pg;
        // Results are delivered on the main thread because the callbacks touch views and the
        // adapter, while the request is subscribed on the io scheduler.
        HttpApiHelper.getCommentInstance().getLikeList(pageInfoBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Stops whichever indicator this request started, chosen by the page it was
                    // made for.
                    if(pg == 1) {
                        mSrVideo.finishRefresh();
                    }else {
                        mSrVideo.finishLoadmore();
                    }
                    if(result.code != 0) {
                        // A rejected load-more rolls the page back, e.g. pg 3 failing returns to
                        // 2, so the next load-more asks for 3 again; page 1 stays at 1.
                        if(pg > 1) {
                            pg = pg-1;
                        }
                        if(!TextUtils.isEmpty(result.msg)) {
                            Toast.makeText(getApplication(),result.msg,Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // Only an empty first page counts as no data; an empty later page keeps
                        // the current list and shows the no-more toast instead.
                        if(pg == 1 &&(result.data == null ||result.data.size() == 0)) {
                            tvNoData.setVisibility(View.VISIBLE);
                        }else {
                            tvNoData.setVisibility(View.GONE);
                            if(result.data == null ||result.data.size() == 0) {
                                Toast.makeText(this,R.string.tip_no_more_message,Toast.LENGTH_SHORT).show();
                            }else {
                                if(pg == 1) {
                                    datas = result.data;
                                    adapter.setDatas(datas);
                                }else {
                                    datas.addAll(result.data);
                                    adapter.setDatas(datas);
                                }
                            }
                        }
                    }
                },throwable -> {
                    // Passing false marks the load as failed; as in the error-code branch, only a
                    // load-more rolls the page back.
                    if(pg == 1) {
                        mSrVideo.finishRefresh(false);
                    }else {
                        mSrVideo.finishLoadmore(false);
                        pg = pg-1;
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pg = 1;
        getMessage();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pg = pg+1;
        getMessage();
    }
}
