/*
 * Binds the activity's views by id into its fields and routes FAB clicks to onDone through a
 * debouncing listener; unbind clears those fields and the listener. Lookups throw if a required
 * view is missing or has the wrong type.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynefen.news.R;

public class ChannelEditActivity_ViewBinding implements Unbinder {
  private ChannelEditActivity target;

  /**
   * Keeps the FAB view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f090136;

  public ChannelEditActivity_ViewBinding(ChannelEditActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelEditActivity_ViewBinding(final ChannelEditActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sl_progresss, "field 'mScrollView'", ScrollView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFloatingActionButton' and method 'onDone'");
    target.mFloatingActionButton = Utils.castView(view, R.id.fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mFrameProgress = Utils.findRequiredViewAsType(source, R.id.progress_frame, "field 'mFrameProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelEditActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mToolbar = null;
    target.mAppbar = null;
    target.mRv = null;
    target.mFloatingActionButton = null;
    target.mTvHint = null;
    target.mFrameProgress = null;

    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}
