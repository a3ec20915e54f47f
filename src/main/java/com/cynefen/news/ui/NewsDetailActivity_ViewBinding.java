/*
 * Binds NewsDetailActivity's toolbar and content fields to views found in its layout, and clears
 * them on unbind. The one-argument constructor searches the window's decor view. unbind may run
 * only once and throws IllegalStateException on a second call.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Stored as a plain View, so no cast is applied.
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContent = null;
  }
}
