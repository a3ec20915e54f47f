/*
 * Connects ShortVideoContentFragment's four view fields to views found by id in the inflated
 * layout, and disconnects them on unbind. Each required lookup fails when its view is missing or
 * is of another type.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.cynefen.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShortVideoContentFragment_ViewBinding implements Unbinder {
  private ShortVideoContentFragment target;

  public ShortVideoContentFragment_ViewBinding(ShortVideoContentFragment target, View source) {
    this.target = target;

    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'mRvVideo'", RichRecyclerView.class);
    target.mSrVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'mSrVideo'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // top is kept as a plain View, so no type is checked.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
  }

  @Override
  public void unbind() {
    ShortVideoContentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mSrVideo = null;
    target.tvNoData = null;
    target.top = null;
  }
}
