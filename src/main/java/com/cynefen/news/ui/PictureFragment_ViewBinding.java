/*
 * Binds a PictureFragment's image view, container and loading indicator to the views with the
 * matching ids under a given root, and clears those fields again on unbind. The constructor must
 * run before the fragment touches those fields. ButterKnife's findRequiredViewAsType throws if an
 * id is missing or its view has a different type.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PictureFragment_ViewBinding implements Unbinder {
  private PictureFragment target;

  public PictureFragment_ViewBinding(PictureFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPhotoView'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    PictureFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mContainer = null;
    target.mAVLoadingIndicatorView = null;
  }
}
