/*
 * Binds an ImageNewsHolder to its row. Each view is looked up by id into the holder's fields, and
 * the favorite and share views get debounced click listeners that call onFavorite and onShare.
 * unbind clears the fields and removes both listeners, so it may run only once.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class ImageNewsHolder_ViewBinding implements Unbinder {
  private ImageNewsHolder target;

  /**
   * The clicked views are kept here because unbind must drop both listeners, and the share view
   * has no holder field.
   */
  private View favoriteView;
  private View shareView;

  public ImageNewsHolder_ViewBinding(ImageNewsHolder target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFavorite, "field 'mTvFavorite' and method 'onFavorite'");
    // The favorite view is found once and then cast, so one lookup serves both the field and the
    // listener.
    target.mTvFavorite = Utils.castView(view, R.id.tvFavorite, "field 'mTvFavorite'", TextView.class);
    favoriteView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavorite();
      }
    });
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tvPicCount, "field 'mTvPicCount'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    ImageNewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTvTitle = null;
    target.mIv = null;
    target.mTvCommentCount = null;
    target.mTvFavorite = null;
    target.mTvPicCount = null;
    target.mTvTag = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
