/*
 * Lists either the user's followers or the users they follow, chosen by the boolean extra passed
 * to start. getData builds a request of up to ten entries from the cursor in mCallback and sends
 * it to getFansData or getFollowData. Those store the returned cursor, replace or append rows and
 * call showSuccess, which manages a loading footer. Pull-to-refresh resets the cursor, and
 * reaching the end continues from it unless it is "0". RefreshFollow events update follow flags in
 * the followers list or remove unfollowed users from the following list.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.event.RefreshFollow;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.ShortVideoUserItem;
import com.cynefen.news.netsdk.model.FansInfo;
import com.cynefen.news.netsdk.model.FollowDataRequest;
import com.cynefen.news.netsdk.model.FollowInfo;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;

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

public class MyFansActivity extends BaseActivity {

    private static final String PARAM_UID = "uid";
    private static final String PARAM_GETFANS = "get_fans";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.tv_auto_back)
    TextView tv_auto_back;
    @BindView(R.id.ll_auto_back)
    LinearLayout ll_auto_back;

    @BindView(R.id.rvFans)
    RichRecyclerView mRvFans;
    @BindView(R.id.srFans)
    SwipeRefreshLayout mSrFans;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.error)
    TextView mError;

    /**
     * Paging cursor from the last response: null means the next request fetches the first page,
     * and "0" means there are no further pages.
     */
    private String mCallback;
    private ArrayList<TypeItem> mFansItems;
    private MultiTypeAdapter mAdapter;
    private boolean mGetFans;
    private Subscription mLoadDataSubscription;
    private LinearLayoutManager mLinearLayoutManager;
    private TypeItemFactory mTypeItemFactory;
    /**
     * A single footer row that is reused; it is added and removed by looking it up with indexOf.
     */
    private TypeItem mLoadingItem;

    public static  void start(Context context, boolean getFans){
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(PARAM_GETFANS, getFans);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_fan;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        initType(tv_auto_back);
        initType(mError);
        initType(mTvNoData);
        // A missing extra defaults to false, which shows the following list.
        mGetFans = getIntent().getBooleanExtra(PARAM_GETFANS, false);
        ll_auto_back.setVisibility(mGetFans ? View.VISIBLE : View.GONE);
        if (mGetFans) tvTitle.setText(getString(R.string.follower));
        else tvTitle.setText(getString(R.string.following));
        mLinearLayoutManager = new LinearLayoutManagerEx(this);
        mRvFans.setLayoutManager(mLinearLayoutManager);
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mFansItems = new ArrayList<>();
        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());
        mAdapter = new MultiTypeAdapter(mFansItems);
        mRvFans.setAdapter(mAdapter);
        mSrFans.setColorSchemeResources(R.color.colorPrimary);
        // Clearing the cursor makes the next response replace the list; any load still running is
        // cancelled first so its result cannot land afterwards.
        mSrFans.setOnRefreshListener(() -> {
            mCallback = null;
            if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
                mLoadDataSubscription.unsubscribe();
            }
            getData(mCallback);
        });
        // Continues from the stored cursor, for example "abc" fetches the page after it and
        // appends. Once the cursor is "0" the end event does nothing.
        mRvFans.setOnEndListener(() -> {
            if ("0".equals(mCallback)) return;
            if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
                mLoadDataSubscription.unsubscribe();
            }
            getData(mCallback);
        });
        VerticalItemDecoration mNormalDecoration = ItemDecorations.vertical(this)
                .type(MultiTypePool.getContents().indexOf(ShortVideoUserItem.class), R.drawable.divider)
                .create();
        mRvFans.addItemDecoration(mNormalDecoration);
        getData(mCallback);
    }

    private void initType(TextView view) {
        UIUtils.setTitleTypeFace(view.getContext(), view, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    @OnClick(R.id.ll_auto_back)
    public void onSetAuto(){
        startActivity(new Intent(this, SetAutoBackActivity.class));
    }

    /**
     * The request's callback is set only for a non-null id, so the first request leaves it at the
     * request's default; the earlier subscription is dropped before a new one starts.
     */
    private void getData(String id) {
        mSrFans.post(() -> {
            mSrFans.setRefreshing(true);
        });
        if (mLoadDataSubscription != null) mLoadDataSubscription.unsubscribe();
        FollowDataRequest dataRequest = new FollowDataRequest();
        //first id is null
        if (id != null){
            dataRequest.callback = id;
        }
        dataRequest.count = 10;

        if (mGetFans)
            getFansData(dataRequest, id);
        else
            getFollowData(dataRequest, id);
    }

    /**
     * The footer is always removed first and re-added at the end only while more pages exist. For
     * example, cursor "abc" puts it after the new rows, while cursor "0" or null leaves no footer.
     */
    private void showSuccess(String id) {
        goneLoadingMore();
        mError.setVisibility(View.GONE);
        if (mFansItems.indexOf(mLoadingItem) == -1 && mCallback != null && !"0".equals(mCallback)) {
            mFansItems.add(mLoadingItem);
            mAdapter.notifyItemInserted(mFansItems.size() - 1);
        }
        mAdapter.notifyDataSetChanged();

        mSrFans.post(() -> {
            mSrFans.setRefreshing(false);
        });
    }

    /**
     * Existing rows and any footer stay in place; only the generic error text is shown and the
     * spinner stopped.
     */
    private void showError(Throwable e) {
        e.printStackTrace();
        mError.setVisibility(View.VISIBLE);
        mError.setText(getString(R.string.data_load_error));
        mSrFans.post(() -> {
            mSrFans.setRefreshing(false);
        });
    }

    /**
     * Removes the footer row if present and notifies the adapter of that single removal.
     */
    private void goneLoadingMore() {
        int loadingIndex = mFansItems.indexOf(mLoadingItem);
        if (loadingIndex >= 0) {
            mFansItems.remove(loadingIndex);
            mAdapter.notifyItemRemoved(loadingIndex);
        }
    }

    @OnClick(R.id.ibBack)
    void onIbBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadDataSubscription != null) {
            mLoadDataSubscription.unsubscribe();
        }
    }

    public void getFollowData(FollowDataRequest request, final String id) {
        mLoadDataSubscription = HttpApiHelper.getFollowInstance().getFollow(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(followList -> {
                    // The cursor is stored here, on the main thread; showSuccess then reads the
                    // new value to decide on the footer.
                    mCallback = followList.callback;
                    List<FollowInfo> followInfos = followList.followInfos;
                    String playerStr = "";
                    // A null id marks a first-page load, so old rows are dropped before the new
                    // ones are added.
                    if (id == null) {
                        mFansItems.clear();
                    }
                    for (FollowInfo follow : followInfos) {
                        mFansItems.add(mTypeItemFactory.newItem(new ShortVideoUserItem(follow)));
                        playerStr = follow.userId + "," + playerStr;
                    }

                    // show no data
                    if (id == null && followInfos.size() == 0) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoData.setVisibility(View.GONE);
                    }

                    showSuccess(id);
                }, (Throwable e) -> {
                    showError(e);
                });
    }


    /**
     * Same flow as getFollowData, but it requests followers and wraps each FansInfo in a row.
     */
    public void getFansData(FollowDataRequest request, final String id) {
        mLoadDataSubscription = HttpApiHelper.getFollowInstance().getFans(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(fansList -> {
                    // The cursor is stored here, exactly as for the following list.
                    mCallback = fansList.callback;
                    List<FansInfo> fansInfos = fansList.fansInfos;
                    String playerStr = "";
                    if (id == null) {
                        mFansItems.clear();
                    }
                    for (FansInfo fans : fansInfos) {
                        mFansItems.add(mTypeItemFactory.newItem(new ShortVideoUserItem(fans)));
                        playerStr = fans.userId + "," + playerStr;
                    }

                    // show no data
                    if (id == null && fansInfos.size() == 0) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoData.setVisibility(View.GONE);
                    }

                    showSuccess(id);
                }, (Throwable e) -> {
                    showError(e);
                });
    }

    /**
     * Handles the first row whose user id matches the event. In the followers list it sets
     * isFollow to 1 or 0 and redraws that row. In the following list it removes the row only on an
     * unfollow. The loop breaks right after a removal, so the shifted indices are never read.
     */
    @Subscribe
    public void onEvent(RefreshFollow refreshFollow) {
        if (mFansItems == null) return;
        int size = mFansItems.size();
        for (int i = 0; i < size; i++) {
            TypeItem item = mFansItems.get(i);
            if (item.content instanceof ShortVideoUserItem) {
                ShortVideoUserItem itemContent = (ShortVideoUserItem) item.content;
                if (itemContent.mFansInfo != null) {
                    if (itemContent.mFansInfo.userId != null && itemContent.mFansInfo.userId.equals(refreshFollow.mFollowUserId)) {
                        itemContent.mFansInfo.isFollow = refreshFollow.mIsFollow ? 1 : 0;
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                } else if (itemContent.mFollowInfo != null) {
                    if (itemContent.mFollowInfo.userId != null && itemContent.mFollowInfo.userId.equals(refreshFollow.mFollowUserId)) {
                        if (!refreshFollow.mIsFollow) {
                            mFansItems.remove(i);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }
}
