/*
 * Extends the detail activity's binding with the others view: super binds all shared fields first,
 * and unbind clears others before handing off to the parent, which checks its own target for a
 * repeated call.
 */
package com.cynefen.news.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.cynefen.news.R;

public class ShortVideoDetailOneActivity_ViewBinding extends ShortVideoDetailActivity_ViewBinding {
  private ShortVideoDetailOneActivity target;

  public ShortVideoDetailOneActivity_ViewBinding(ShortVideoDetailOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShortVideoDetailOneActivity_ViewBinding(ShortVideoDetailOneActivity target,
      View source) {
    super(target, source);

    // Kept apart from the parent's private target so that this class can detect a second unbind on
    // its own.
    this.target = target;

    target.others = Utils.findRequiredView(source, R.id.shortVideoDetail_others, "field 'others'");
  }

  @Override
  public void unbind() {
    ShortVideoDetailOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.others = null;

    super.unbind();
  }
}
