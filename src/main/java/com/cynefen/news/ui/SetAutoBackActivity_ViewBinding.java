/*
 * Binds the toolbar, done button, edit box and back button of SetAutoBackActivity to their views
 * by id, and routes clicks on the done button to doOnDone. unbind nulls those fields and detaches
 * the click listener.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class SetAutoBackActivity_ViewBinding implements Unbinder {
  private SetAutoBackActivity target;

  /**
   * Keeps the done button view so that unbind can remove its click listener after the field is
   * cleared.
   */
  private View viewTvDone;

  public SetAutoBackActivity_ViewBinding(SetAutoBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetAutoBackActivity_ViewBinding(final SetAutoBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler. The description string names both,
    // so a missing view is reported against both.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'doOnDone'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    viewTvDone = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // start two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOnDone();
      }
    });
    target.et_auto_back = Utils.findRequiredViewAsType(source, R.id.et_auto_back, "field 'et_auto_back'", EditText.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SetAutoBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_done = null;
    target.et_auto_back = null;
    target.ibBack = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // captured through target.
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
  }
}
