/*
 * Connects a FavoriteFragment's list, error text, loading indicator, no-data text and refresh
 * layout to its fields by id, searching the given source view. It also routes clicks on the error
 * text to onError. Each lookup throws an exception naming the field if its view is missing or has
 * the wrong type. unbind nulls the fields, detaches the click listener and may run only once.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view7f090113;

  @UiThread
  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFavorite, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.error, "field 'mTvError' and method 'onError'");
    target.mTvError = Utils.castView(view, R.id.error, "field 'mTvError'", TextView.class);
    view7f090113 = view;
    // The debouncing listener drops a click that arrives right after another, so one tap triggers
    // a single onError reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError();
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.mSrVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'mSrVideo'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvError = null;
    target.mLoading = null;
    target.tvNoData = null;
    target.mSrVideo = null;

    // Detaching the listener stops the view from calling back into the fragment once the bindings
    // are cleared.
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
  }
}
