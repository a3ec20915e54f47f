/*
 * Shows a paged list of records fetched from a follow-service API, plus a separate count, inside a
 * RichRecyclerView. initView builds the adapter over mRecodeItems, then requests the first page
 * and the count; further pages are requested when the list scrolls to its end. Each page response
 * appends records, stores the total page count and calls showSuccess, which moves a loading footer
 * and advances currentPage. Network calls run on the io scheduler and deliver on the main thread,
 * and both subscriptions are held so that a load can be skipped or cancelled and so that onDestroy
 * can drop them.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.netsdk.model.AWTListBean;
import com.cynefen.news.netsdk.model.AWTNumberBean;
import com.cynefen.news.netsdk.model.AWTRecodeBean;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AWTActivity extends BaseActivity {
    @BindView(R.id.rvRecord)
    RichRecyclerView rvRecord;
    @BindView(R.id.tvRecode)
    TextView tvRecode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    private MultiTypeAdapter mAdapter;
    /**
     * Footer shown while more pages remain; one instance is reused so that indexOf can find and
     * remove it.
     */
    private TypeItem mLoadingItem;
    /**
     * Next page to request, starting at 1; showSuccess increments it after every successful
     * response.
     */
    private int currentPage = 1;
    /**
     * Stays -1 until a response carries totalPages, which keeps the end-of-list loader idle until
     * then.
     */
    private int totalPage = -1;
    private TypeItemFactory mTypeItemFactory;
    private Subscription mLoadDataSubscription;
    private Subscription mGetSubscription;
    /**
     * The adapter is built on this list itself, so every change must be followed by an adapter
     * notify call; it holds the record items and at most one loading footer.
     */
    private ArrayList<TypeItem> mRecodeItems;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_awt;
    }

    @OnClick(R.id.ivHelp)
    public void onHelpClick() {
        WebActivity.start(this, "http://awt-help.example/web/explain", getString(R.string.help_of_awt),false);
    }

    @Override
    protected void initView() {
        initType(tvRecode);
        initType(tvTitle);

        rvRecord.setLayoutManager(new LinearLayoutManagerEx(this));
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mLoadingItem = mTypeItemFactory.newItem(new LoadingModel());

        mRecodeItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mRecodeItems);
        rvRecord.setAdapter(mAdapter);

        rvRecord.setOnEndListener(() -> {
            // Only load more once the total page count is known and pages remain
            if (totalPage == -1 || currentPage > totalPage)
                return;
            // Cancelling an active load lets the guard in getData pass, so the current page is
            // requested again instead of being dropped.
            if (null != mLoadDataSubscription && !mLoadDataSubscription.isUnsubscribed()) {
                mLoadDataSubscription.unsubscribe();
            }
            getData();
        });

        // Dividers are drawn only for the view type at AWTRecodeBean's index in the MultiTypePool,
        // so the loading footer gets none.
        final VerticalItemDecoration decoration = ItemDecorations.vertical(this)
                .type(MultiTypePool.getContents().indexOf(AWTRecodeBean.class), R.drawable.divider)
                .create();
        rvRecord.addItemDecoration(decoration);
        getData();
        getAWTNumber();
    }

    private void getAWTNumber() {
        // Results arrive on the main thread, so the callback can set tvNumber directly; failures
        // are only printed.
        mGetSubscription = HttpApiHelper.getFollowInstance().getAWTNumber()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<AWTNumberBean>() {
                    @Override
                    public void call(AWTNumberBean b) {
                        if (b != null) {
                            tvNumber.setText(String.valueOf(b.data));
                        }
                    }
                }, e -> showError(e));
    }

    private void getData() {
        // Returns while a previous page request is still running, so repeated scroll events cannot
        // start overlapping loads.
        if (null != mLoadDataSubscription && !mLoadDataSubscription.isUnsubscribed()) {
            return;
        }
        // Requests pages of 10 records; currentPage is read here and only moves forward later in
        // showSuccess.
        mLoadDataSubscription = HttpApiHelper.getFollowInstance().getAWTRecode(currentPage, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<AWTListBean>() {
                    @Override
                    public void call(AWTListBean b) {
                        if (currentPage == 0) {
                            mRecodeItems.clear();
                        }
                        // A null or empty list adds nothing, but the page still counts as loaded
                        // because showSuccess runs regardless.
                        if (b != null && b.data != null && b.data.list != null && !b.data.list.isEmpty()) {
                            for (AWTRecodeBean recode : b.data.list) {
                                mRecodeItems.add(mTypeItemFactory.newItem(recode));
                            }
                        }
                        // totalPage keeps its old value when the response has no data block.
                        if (b != null && b.data != null) {
                            totalPage = b.data.totalPages;
                        }
                        showSuccess();
                    }
                }, e -> showError(e));
    }

    private void initType(TextView textView) {
        // Loads the font from this assets path and applies it with normal style.
        UIUtils.setTitleTypeFace(textView.getContext(), textView, "fonts/DroidSansArabic.ttf",Typeface.NORMAL);
    }

    public static void start(Context context) {
        Intent i = new Intent(context, AWTActivity.class);
        context.startActivity(i);
    }

    private void showSuccess() {
        // The new page's records were already appended behind the footer, so it is taken out here
        // and re-added at the end only if more pages remain.
        goneLoadingMore();
        // Example: with totalPage 3, after page 1 currentPage is 1, so the footer is added and
        // currentPage becomes 2; after page 3 the check 3 < 3 fails, no footer is added, and
        // currentPage 4 makes the end listener return.
        if (mRecodeItems.indexOf(mLoadingItem) == -1 && currentPage < totalPage) {
            mRecodeItems.add(mLoadingItem);
        }
        mAdapter.notifyDataSetChanged();
        currentPage++;
    }

    private void showError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void goneLoadingMore() {
        int index = mRecodeItems.indexOf(mLoadingItem);
        if (index >= 0) {
            mRecodeItems.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }

    @OnClick(R.id.ivBack)
    void onIbBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending responses from updating the views of a finished activity.
        if (mLoadDataSubscription != null)
            mLoadDataSubscription.unsubscribe();
        if (mGetSubscription != null)
            mGetSubscription.unsubscribe();
    }
}
