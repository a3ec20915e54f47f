/*
 * Butter Knife binding for BigPicNewsHolder: the constructor looks up the four extra views by id
 * after the parent binding has filled the shared fields, and unbind clears them.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.cynefen.news.R;

public class BigPicNewsHolder_ViewBinding extends NewsHolder_ViewBinding {
  private BigPicNewsHolder target;

  public BigPicNewsHolder_ViewBinding(BigPicNewsHolder target, View source) {
    // The parent binding runs first so the inherited NewsHolder fields are filled before this
    // subclass adds its own.
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.big_image, "field 'iv'", ImageView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'mBtnPlay'", ImageButton.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mProgressbar'", ProgressBar.class);
    target.mLlExoPlayer = Utils.findRequiredViewAsType(source, R.id.llExoPlayer, "field 'mLlExoPlayer'", LinearLayout.class);
  }

  @Override public void unbind() {
    BigPicNewsHolder target = this.target;
    // Unbinding a second time fails here instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.mBtnPlay = null;
    target.mProgressbar = null;
    target.mLlExoPlayer = null;

    // This class clears its own fields first and then lets the parent clear the shared ones.
    super.unbind();
  }
}
