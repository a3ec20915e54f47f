/*
 * Connects VideoListFragment's list, refresh layout and error text fields to the inflated layout,
 * and makes a click on the error text call onError. unbind nulls those fields and removes the
 * listener, and it throws if called a second time.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View view2131296531;

  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'mRvVideo'", RecyclerView.class);
    target.mSrVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'mSrVideo'", SwipeRefreshLayout.class);
    // One lookup of the error view provides both the mTvError field and the click target.
    view = Utils.findRequiredView(source, R.id.error, "field 'mTvError' and method 'onError'");
    target.mTvError = Utils.castView(view, R.id.error, "field 'mTvError'", TextView.class);
    // The view is kept so unbind can detach its click listener.
    view2131296531 = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks runs onError once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError();
      }
    });
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.mRvVideo = null;
    target.mSrVideo = null;
    target.mTvError = null;

    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
