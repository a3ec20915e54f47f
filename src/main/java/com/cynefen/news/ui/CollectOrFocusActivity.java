/*
 * Shows two tabs of short videos, both backed by CollectOrFocusVideoFragment. The first page gets
 * STRING_IS_FANS false and the second gets true, so one fragment class serves both lists. The tab
 * strip is fixed left-to-right, linked to the pager, opened on the second tab and given its
 * typeface through UIHelper. The back button closes the activity.
 */
package com.cynefen.news.ui;

import android.os.Build;
import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynefen.news.R;
import com.cynefen.ui.news.UIHelper;
import com.cynefen.ui.news.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CollectOrFocusActivity extends BaseActivity {

    @BindView(R.id.stl_title)
    SmartTabLayout mTitleTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mContentViewPager;

    public CollectOrFocusActivity() {
    }

    protected int getLayoutResID() {
        return R.layout.activity_shortvideo_focus;
    }

    protected void initView() {
        // Page 0 gets false and page 1 gets true; this order must match the two titles.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(this.getSupportFragmentManager(), FragmentPagerItems.with(this).add(((getString(com.cynefen.news.R.string.favorite))), CollectOrFocusVideoFragment.class, this.getBundle(false)).add(((getString(com.cynefen.news.R.string.livelibs_title_focus))), CollectOrFocusVideoFragment.class, this.getBundle(true)).create());
        // Kept left-to-right so the first tab stays at the left under RTL locales.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.mTitleTabLayout.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_LTR);
        } else {
            ViewCompat.setLayoutDirection(this.mTitleTabLayout, ViewCompat.LAYOUT_DIRECTION_LTR);
        }

        this.mContentViewPager.setAdapter(adapter);
        this.mTitleTabLayout.setViewPager(this.mContentViewPager);
        // Opens on page 1, the list built with the flag set to true.
        this.mContentViewPager.setCurrentItem(1);
        // Runs after setViewPager, because the strip creates its tab views only once it is linked
        // to the pager.
        UIHelper.setSmartTabStripTypeface(this.mTitleTabLayout, adapter.getCount());
    }

    /**
     * Each page gets its own Bundle holding only the STRING_IS_FANS flag.
     */
    private Bundle getBundle(boolean isFans) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("STRING_IS_FANS", isFans);
        return bundle;
    }

    @OnClick({R.id.ibBack})
    public void onClickBack() {
        this.finish();
    }
}
