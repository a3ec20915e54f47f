/*
 * Sets BaseFavoriteNewsHolder's actionContainer field from the R.id.action_container view inside
 * the given source view, and clears it again on unbind.
 */
package com.cynefen.news.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class BaseFavoriteNewsHolder_ViewBinding implements Unbinder {
  private BaseFavoriteNewsHolder target;

  public BaseFavoriteNewsHolder_ViewBinding(BaseFavoriteNewsHolder target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field if the layout lacks the view.
    target.actionContainer = Utils.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
  }

  @Override
  public void unbind() {
    BaseFavoriteNewsHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionContainer = null;
  }
}
