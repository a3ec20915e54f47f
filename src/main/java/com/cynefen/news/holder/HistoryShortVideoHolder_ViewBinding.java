/*
 * Binds and releases the views of a HistoryShortVideoHolder. The constructor finds each view by id
 * in the row and assigns it to the matching holder field, and unbind nulls the same fields. The
 * quoted field descriptions go into the error Utils raises when a required view is missing or has
 * another type.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class HistoryShortVideoHolder_ViewBinding implements Unbinder {
  private HistoryShortVideoHolder target;

  public HistoryShortVideoHolder_ViewBinding(HistoryShortVideoHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'mIvThumb'", ImageView.class);
    target.mIvPlayBtn = Utils.findRequiredViewAsType(source, R.id.ivPlayBtn, "field 'mIvPlayBtn'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.flThumb, "field 'mVideoContent'", FrameLayout.class);
    // The mask view is taken as a plain View, so no type cast is checked for it.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    target.mSellectCK = Utils.findRequiredViewAsType(source, R.id.select_ck, "field 'mSellectCK'", CheckBox.class);
  }

  @Override
  public void unbind() {
    HistoryShortVideoHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvThumb = null;
    target.mIvPlayBtn = null;
    target.mTvDesc = null;
    target.mVideoContent = null;
    target.mMaskView = null;
    target.mSellectCK = null;
  }
}
