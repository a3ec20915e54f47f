/*
 * Binds a FocusActivity's toolbar and app bar fields by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and a missing or wrongly typed view
 * throws.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
  }
}
