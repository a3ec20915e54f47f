/*
 * Sets BasicNewsHolder's iv, flMainImage and mBtnPlay fields after NewsHolder_ViewBinding has set
 * the parent's fields, and clears them in reverse order on unbind.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.cynefen.news.R;

public class BasicNewsHolder_ViewBinding extends NewsHolder_ViewBinding {
  private BasicNewsHolder target;

  public BasicNewsHolder_ViewBinding(BasicNewsHolder target, View source) {
    // The parent binding runs first, so the inherited NewsHolder fields are set before this
    // class's fields.
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.flMainImage = Utils.findRequiredView(source, R.id.flMainImage, "field 'flMainImage'");
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'mBtnPlay'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BasicNewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeated unbind throws here before super.unbind is
    // reached.
    this.target = null;

    target.iv = null;
    target.flMainImage = null;
    target.mBtnPlay = null;

    // The parent's fields are released last, after this class's three.
    super.unbind();
  }
}
