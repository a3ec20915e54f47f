/*
 * Screen with two tabs that both show ShortVideoHistoryFragment and differ by the
 * "short_video_type" flag in their arguments. Only tab 1, play history, can be edited. The option
 * button's text is its only state: "select" means browsing and "cancel" means delete mode, where
 * the bottom bar is shown. The fragment reports checked items through collectVid. The delete
 * buttons send those ids, or a clear-all request, to the server, then refresh the page and reset
 * the buttons.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.ui.news.UIHelper;
import com.cynefen.ui.news.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoHistoryActivity extends BaseActivity {
    /**
     * Intent extra keys that start writes to.
     */
    private static final String PARAM_UID = "uid";
    private static final String PARAM_CLIENT_ID = "ClientId";

    private String clientIds;

    private FragmentPagerItems fragmentPagerItems;
    private FragmentPagerItemAdapter mAdapter;

    @BindView(R.id.ibOption)
    TextView mOptionTV;
    @BindView(R.id.stl_title)
    SmartTabLayout mTitleTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mContentViewPager;
    @BindView(R.id.history_bottom_layout)
    View mBottomLayout;
    @BindView(R.id.delete_tv)
    TextView mDeleteTV;
    @BindView(R.id.onekey_clear_tv)
    public TextView mOnekeyClearTV;

    private Subscription mClearSubscription;
    private ArrayList<ShortVideoItem> mDeleteList;

    /**
     * With a null context the application context is used instead, and NEW_TASK is added because
     * that context is not an activity.
     */
    public static void start(Context context, String uid, String clientIds) {
        Intent intent = new Intent(context != null ? context : App.getApplication().getApplicationContext(), ShortVideoHistoryActivity.class);
        if (context == null) {
            context = App.getApplication().getApplicationContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAM_UID, uid);
        intent.putExtra(PARAM_CLIENT_ID, clientIds);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_history_shortvideo;
    }

    @Override
    protected void initView() {
        // Page 0 is push history with the flag true, and page 1 is play history with the flag
        // false. The getPage(1) calls below rely on this order.
        fragmentPagerItems = FragmentPagerItems.with(this)
                .add(getString(R.string.push_history), ShortVideoHistoryFragment.class, getBundle(true))
                .add(getString(R.string.play_history), ShortVideoHistoryFragment.class, getBundle(false)).create();
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        // The tab strip stays left-to-right whatever the locale, set directly from API 17 and
        // through ViewCompat below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTitleTabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            ViewCompat.setLayoutDirection(mTitleTabLayout, ViewCompat.LAYOUT_DIRECTION_LTR);
        }
        mContentViewPager.setAdapter(mAdapter);
        mTitleTabLayout.setViewPager(mContentViewPager);
        // The screen opens on the play history tab.
        mContentViewPager.setCurrentItem(1);
        UIHelper.setSmartTabStripTypeface(mTitleTabLayout, mAdapter.getCount());
        mTitleTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On coming back to tab 1, the bottom bar is shown again only if the option text
                // says the page is still in delete mode.
                if (position == 1) {
                    mOptionTV.setVisibility(View.VISIBLE);
                    if (mOptionTV.getText().equals(getString(R.string.select))) {
                        mBottomLayout.setVisibility(View.GONE);
                    } else if (mOptionTV.getText().equals(getString(R.string.livelibs_btn_cancel))) {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mOptionTV.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private Bundle getBundle(boolean isSingleType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("short_video_type", isSingleType);
        return bundle;
    }

    /**
     * The caller's list is kept as it is, without a copy. Three items give the delete label
     * followed by "(3)", and an empty list disables the button.
     */
    public void collectVid(ArrayList<ShortVideoItem> vids) {
        mDeleteList = null;
        mDeleteList = vids;
        if (vids.isEmpty()) {
            mDeleteTV.setText(R.string.delete);
            mDeleteTV.setEnabled(false);
        } else {
            mDeleteTV.setText(getString(R.string.delete) + "(" + mDeleteList.size() + ")");
            mDeleteTV.setEnabled(true);
        }
    }

    @OnClick(R.id.ibOption)
    public void onClickOption(View view) {
        ShortVideoHistoryFragment page = (ShortVideoHistoryFragment) mAdapter.getPage(1);
        // The button text decides which way to toggle, and the label switches to the other value
        // after each tap.
        if (mOptionTV.getText().equals(getString(R.string.select))) {
            page.showDeleteView(true);
            mBottomLayout.setVisibility(View.VISIBLE);

            mOptionTV.setText(R.string.livelibs_btn_cancel);
        } else if (mOptionTV.getText().equals(getString(R.string.livelibs_btn_cancel))) {
            page.showDeleteView(false);

            mBottomLayout.setVisibility(View.GONE);

            mOptionTV.setText(R.string.select);
        }
    }

    @OnClick(R.id.ibBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick({R.id.delete_tv, R.id.onekey_clear_tv})
    public void onClickClear(View view) {
        if (view.getId() == R.id.delete_tv) {
            // Both buttons show the same confirmation. The delete button removes only the checked
            // items, and one-key clear removes everything.
            confirm(0, R.string.sure_delete_shortvideo, (dialog, which) -> {
                doDelete(false);
            });
        } else if (view.getId() == R.id.onekey_clear_tv) {
            confirm(0, R.string.sure_delete_shortvideo, (dialog, which) -> {
                doDelete(true);
            });
        }
    }

    private void doDelete(final boolean isClearAll) {
        showWaitingDialog(R.string.deleting);
        // Clear-all sends type "1" and no ids. A selective delete sends no type and a comma-joined
        // id list.
        final String type = isClearAll ? "1" : null;
        final ShortVideoHistoryFragment page = (ShortVideoHistoryFragment) mAdapter.getPage(1);
        String nid = null;
        if (!isClearAll) {
            StringBuilder result = new StringBuilder();
            for (ShortVideoItem item : mDeleteList) {
                result.append(item.mShortVideo.vid);
                result.append(",");
            }
            // The trailing comma is dropped, so ids 12 and 34 become "12,34" rather than "12,34,".
            result.deleteCharAt(result.lastIndexOf(","));
            nid = result.toString();
        }
        // The request runs on the io scheduler and its result comes back on the main thread. The
        // subscription is kept so onDestroy can cancel it.
        mClearSubscription = HttpApiHelper.getShortVideoInstance().deletePlayHistoryVideo(nid, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> {
            page.onRefreshView(isClearAll);
            mDeleteTV.setText(R.string.delete);
            mDeleteTV.setEnabled(false);
            // The one-key clear button is disabled only after a clear-all, since a selective
            // delete may leave entries behind.
            if (isClearAll) mOnekeyClearTV.setEnabled(false);
            dismissWaitingDialog();
        }, e -> {
            // On failure the list and buttons stay as they were; only the waiting dialog is
            // closed.
            e.printStackTrace();
            dismissWaitingDialog();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from touching the views of a destroyed activity.
        if (mClearSubscription != null) mClearSubscription.unsubscribe();
    }
}
