/*
 * Binds ShorVideoPagerFragment's tab strip and view pager to the views with those ids under a
 * given root, and nulls both on unbind. Lookups throw if an id is missing.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShorVideoPagerFragment_ViewBinding implements Unbinder {
  private ShorVideoPagerFragment target;

  public ShorVideoPagerFragment_ViewBinding(ShorVideoPagerFragment target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SmartTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShorVideoPagerFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mVp = null;
  }
}
