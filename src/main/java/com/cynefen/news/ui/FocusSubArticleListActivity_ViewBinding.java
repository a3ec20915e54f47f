/*
 * Binds the activity's toolbar and app bar fields by id and clears them on unbind.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

public class FocusSubArticleListActivity_ViewBinding implements Unbinder {
  private FocusSubArticleListActivity target;

  /**
   * With no view given, lookups search the window's decor view, which covers the whole activity
   * layout.
   */
  public FocusSubArticleListActivity_ViewBinding(FocusSubArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusSubArticleListActivity_ViewBinding(FocusSubArticleListActivity target, View source
  ) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the expected type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
  }

  /**
   * Throws if called twice, since target is cleared on the first call.
   */
  @Override
  public void unbind() {
    FocusSubArticleListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
  }
}
