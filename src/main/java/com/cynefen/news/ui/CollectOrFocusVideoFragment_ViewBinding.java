/*
 * Fills the fragment's three view fields by id from the given root view, and unbind sets them back
 * to null. findRequiredViewAsType looks up each view and casts it to the field's type, and its
 * description string names the field.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectOrFocusVideoFragment_ViewBinding implements Unbinder {
  private CollectOrFocusVideoFragment target;

  public CollectOrFocusVideoFragment_ViewBinding(CollectOrFocusVideoFragment target, View source) {
    this.target = target;

    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'mRvVideo'", RecyclerView.class);
    target.mSrVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'mSrVideo'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectOrFocusVideoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mSrVideo = null;
    target.tvNoData = null;
  }
}
