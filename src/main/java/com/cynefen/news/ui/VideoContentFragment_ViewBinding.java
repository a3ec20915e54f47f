/*
 * Connects VideoContentFragment's view fields to views found in the inflated layout and makes a
 * click on the error view call loadData. unbind clears those fields and the listener again. A
 * second unbind call throws.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoContentFragment_ViewBinding implements Unbinder {
  private VideoContentFragment target;

  private View view2131296531;

  public VideoContentFragment_ViewBinding(final VideoContentFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // The error view is looked up once and serves both as the error field and as the click target.
    view = Utils.findRequiredView(source, R.id.error, "field 'error' and method 'loadData'");
    target.error = Utils.castView(view, R.id.error, "field 'error'", TextView.class);
    // The error view is kept here so unbind can detach its click listener.
    view2131296531 = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps starts a single
    // loadData.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadData();
      }
    });
  }

  @Override
  public void unbind() {
    VideoContentFragment target = this.target;
    // Unbinding twice is an error, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.content = null;
    target.tabs = null;
    target.loading = null;
    target.error = null;

    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
