/*
 * Connects CancelFollowDialog's mDetail field to the view with id detail and clears it again on
 * unbind. The one-argument constructor searches the dialog window's decor view, and the lookup
 * fails if that view is missing or is not a TextView.
 */
package com.cynefen.news.ui.dlg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class CancelFollowDialog_ViewBinding implements Unbinder {
  private CancelFollowDialog target;

  public CancelFollowDialog_ViewBinding(CancelFollowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelFollowDialog_ViewBinding(CancelFollowDialog target, View source) {
    this.target = target;

    target.mDetail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelFollowDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetail = null;
  }
}
