/*
 * Wires the three toolbar buttons of FocuseArticleListActivity to its onEdit, onBack and onUser
 * methods, and keeps the views so that unbind can detach the listeners.
 */
package com.cynefen.news.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class FocuseArticleListActivity_ViewBinding implements Unbinder {
  private FocuseArticleListActivity target;

  /**
   * Kept only so that unbind can remove the listeners.
   */
  private View btnEditChannel;
  private View btnBack;
  private View btnUser;

  public FocuseArticleListActivity_ViewBinding(FocuseArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocuseArticleListActivity_ViewBinding(final FocuseArticleListActivity target, View source
  ) {
    this.target = target;

    View view;
    // Each button is required; a missing id fails here with a message naming the method it would
    // call.
    view = Utils.findRequiredView(source, R.id.btnEditChannel, "method 'onEdit'");
    btnEditChannel = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUser, "method 'onUser'");
    btnUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUser();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw.
    target = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it alive.
    btnEditChannel.setOnClickListener(null);
    btnEditChannel = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnUser.setOnClickListener(null);
    btnUser = null;
  }
}
