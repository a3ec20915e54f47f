/*
 * Two-tab short video pager. Tab 0 holds a CollectOrFocusVideoFragment created with the fans flag
 * set, and tab 1 holds a ShortVideoContentFragment created with false. Each page fragment is
 * created on first request and cached in a field, so getItem returns the same instance later. Each
 * tab label is inflated from a custom layout with a bold font, and the pager opens on tab 1.
 */
package com.cynefen.news.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShorVideoPagerFragment extends BaseFragment {
  @BindView(R.id.tabs)
  SmartTabLayout mTabs;
  @BindView(R.id.vp)
  ViewPager mVp;
  private ShortVideoContentFragment shortVideoAll;
  private CollectOrFocusVideoFragment shortVideoFans;

  public static final ShorVideoPagerFragment newInstance() {
    return new ShorVideoPagerFragment();
  }

  @Override
  protected void initView(View view) {
    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        // Position 1 is the second tab; every other position, which with a count of 2 means only
        // 0, gets the following tab.
        boolean isHot = position == 1;
        if (isHot) {
          // Created lazily and reused, so repeated getItem calls do not build a second fragment
          // for the same page.
          if (shortVideoAll == null) {
            shortVideoAll = ShortVideoContentFragment.newInstance(false);
          }
          return shortVideoAll;
        } else {
          if (shortVideoFans == null) {
            shortVideoFans = CollectOrFocusVideoFragment.newInstance(getBundle(true));
          }
          return shortVideoFans;
        }
      }

      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        boolean isHot = position == 1;
        if (isHot) {
          return getString(R.string.shortvideo_new_feature);
        }
        return getString(R.string.following_title);
      }
    };


    mVp.setAdapter(fragmentPagerAdapter);
    // The tab view provider must be set before setViewPager, because SmartTabLayout builds its
    // tabs when the pager is attached.
    mTabs.setCustomTabView((parent, position, adapter) -> {
      View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_text_with_badge, parent, false);
      TextView tvTitle = (TextView) view1.findViewById(R.id.tv_tab);
      UIUtils.setTitleTypeFace(getContext(), tvTitle, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
      tvTitle.setText(adapter.getPageTitle(position));

      return view1;
    });
    mTabs.setViewPager(mVp);
    // Opens on the second tab, not the first.
    mVp.setCurrentItem(1);
  }

  public void refreshWhenTabClick() {
  }

  /**
   * Puts the flag under the key "STRING_IS_FANS". The only caller passes true.
   */
  private Bundle getBundle(boolean isMaster){
    Bundle bundle=new Bundle();
    bundle.putBoolean("STRING_IS_FANS",isMaster);
    return bundle;
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_messages;
  }


}
