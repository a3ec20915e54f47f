/*
 * Fills the fragment's swipe layout, list, error and no-data fields from the root view and routes
 * clicks on the error view to its onError(). unbind clears the fields and the listener.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.cynefen.news.R;

public class FocuseArticleListFragment_ViewBinding implements Unbinder {
  private FocuseArticleListFragment target;

  private View view7f090113;

  @UiThread
  public FocuseArticleListFragment_ViewBinding(final FocuseArticleListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RichRecyclerView.class);
    // The error view serves both the field and the click handler, so it is kept to detach the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.error, "field 'error' and method 'onError'");
    target.error = Utils.castView(view, R.id.error, "field 'error'", TextView.class);
    view7f090113 = view;
    // Ignores repeat taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError();
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocuseArticleListFragment target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.rv = null;
    target.error = null;
    target.tvNoData = null;

    view7f090113.setOnClickListener(null);
    view7f090113 = null;
  }
}
