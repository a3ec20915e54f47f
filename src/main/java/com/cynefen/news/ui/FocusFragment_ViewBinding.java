/*
 * Connects FocusFragment's five view fields to views found by id in its inflated layout, and
 * clears them again on unbind.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.cynefen.news.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, with an error naming the field, if the id is missing from the
    // layout or the view has the wrong type.
    target.menusRl = Utils.findRequiredViewAsType(source, R.id.menus_rl, "field 'menusRl'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.containerRv = Utils.findRequiredViewAsType(source, R.id.container_rv, "field 'containerRv'", RichRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.menusRl = null;
    target.mSwipeRefreshLayout = null;
    target.containerRv = null;
    target.tvNoData = null;
    target.error = null;
  }
}
