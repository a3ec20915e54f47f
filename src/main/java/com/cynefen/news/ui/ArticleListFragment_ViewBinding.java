/*
 * The constructor fills the fragment's view fields and attaches the error tap, and unbind clears
 * both. A layout missing any of the three ids makes construction throw, naming the field in the
 * message.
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

/**
 * Looks up the fragment's views by id. Every view is required, and a tap on the error view calls
 * onError. Subclasses without a binding of their own (WebFragment) bind through this one.
 */
public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  private View viewError;

  @UiThread
  public ArticleListFragment_ViewBinding(final ArticleListFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RichRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The view is fetched as a plain View first, so the same reference can hold the listener for
    // unbind; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.error, "field 'error' and method 'onError'");
    target.error = Utils.castView(view, R.id.error, "field 'error'", TextView.class);
    viewError = view;
    // The debouncing listener lets one tap through and ignores the others until the main thread
    // resets it, so a quick double tap calls onError once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSwipeRefreshLayout = null;
    target.error = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps the
    // fragment alive.
    viewError.setOnClickListener(null);
    viewError = null;
  }
}
