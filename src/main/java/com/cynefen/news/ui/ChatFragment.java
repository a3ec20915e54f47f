/*
 * Holds two tabs over a ViewPager, for collected short videos and collected news, each page a
 * child fragment created by FragmentPagerItemAdapter. Each tab uses a custom view whose title is
 * set in the DroidSansArabic font in bold, and the news tab is selected at start.
 */
package com.cynefen.news.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ChatFragment extends BaseFragment {
    @BindView(R.id.tabs)
    SmartTabLayout mTabs;
    @BindView(R.id.vp)
    ViewPager mVp;



    public ChatFragment() {
    }

    public static ChatFragment newInstance() {
        ChatFragment chat=new ChatFragment();
        return chat;
    }



    protected int getLayoutResID() {
        return R.layout.activity_messages;
    }

    protected void initView(View view) {
        // Page order sets tab order: index 0 holds videos and index 1 holds news.
        FragmentPagerItems pages = new FragmentPagerItems(this.getActivity());
        pages.add(FragmentPagerItem.of(getString(R.string.short_video_collect), CollectOrFocusVideoFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.news_collect), FavoriteFragment.class));
        // The child fragment manager ties the pages to this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(this.getChildFragmentManager(), pages);
        // Tabs are forced left-to-right even under an RTL locale, so tab positions keep matching
        // pager pages. Below API 17, ViewCompat is used.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.mTabs.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_LTR);
        } else {
            ViewCompat.setLayoutDirection(this.mTabs, ViewCompat.LAYOUT_DIRECTION_LTR);
        }

        // The adapter is set before the tab strip is linked, because setViewPager reads the page
        // titles from it.
        this.mVp.setAdapter(adapter);
        // Each tab inflates its own view and takes its title from the adapter's page title at that
        // position.
        this.mTabs.setCustomTabView((container, position, adapter1) -> {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View tab = inflater.inflate(R.layout.view_tab_text_with_badge, container, false);
                TextView textView = (TextView)tab.findViewById(R.id.tv_tab);
                UIUtils.setTitleTypeFace(getContext(), textView,"fonts/DroidSansArabic.ttf", Typeface.BOLD);
                textView.setText(adapter1.getPageTitle(position));
                return tab;

        });
        this.mTabs.setViewPager(this.mVp);
        // Opens on index 1, the news collection.
        this.mVp.setCurrentItem(1);
    }

    /**
     * Left empty, so a click on this tab triggers no refresh.
     */
    public void refreshWhenTabClick() {
    }
}
