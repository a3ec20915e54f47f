/*
 * Butter Knife binding for CollectOrFocusVideoHolder. It fills the six public view fields from the
 * item view, and unbind sets them back to null.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

/**
 * The holder has no Butter Knife parent binding, so this class implements Unbinder directly and
 * chains no super calls.
 */
public class CollectOrFocusVideoHolder_ViewBinding implements Unbinder {
  private CollectOrFocusVideoHolder target;

  public CollectOrFocusVideoHolder_ViewBinding(CollectOrFocusVideoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message if the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'mIvThumb'", ImageView.class);
    target.mIvPlayBtn = Utils.findRequiredViewAsType(source, R.id.ivPlayBtn, "field 'mIvPlayBtn'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.flThumb, "field 'mVideoContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectOrFocusVideoHolder target = this.target;
    // A second unbind throws instead of passing quietly, because the target reference is cleared
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind hits the
    // check above.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvThumb = null;
    target.mIvPlayBtn = null;
    target.mTvDesc = null;
    target.mVideoContent = null;
  }
}
