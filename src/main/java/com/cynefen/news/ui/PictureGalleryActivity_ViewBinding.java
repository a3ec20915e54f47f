/*
 * Binds the gallery's view pager, title text and toolbar to the views with those ids, and clears
 * them on unbind. Lookups throw if an id is missing or its view has another type.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.booking.rtlviewpager.RtlViewPager;
import com.cynefen.news.R;

public class PictureGalleryActivity_ViewBinding implements Unbinder {
  private PictureGalleryActivity target;

  public PictureGalleryActivity_ViewBinding(PictureGalleryActivity target) {
    // With no root given, the search covers the whole window's decor view, so the ids may sit
    // anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PictureGalleryActivity_ViewBinding(PictureGalleryActivity target, View source) {
    this.target = target;

    target.mVpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mVpImage'", RtlViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PictureGalleryActivity target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpImage = null;
    target.mTvTitle = null;
    target.mToolbar = null;
  }
}
