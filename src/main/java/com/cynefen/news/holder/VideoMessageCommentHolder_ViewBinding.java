/*
 * Connects VideoMessageCommentHolder's three annotated fields to their views, and clears them
 * again on unbind. Each lookup fails with an exception naming the field if the view is missing or
 * of another type.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoMessageCommentHolder_ViewBinding implements Unbinder {
  private VideoMessageCommentHolder target;

  public VideoMessageCommentHolder_ViewBinding(VideoMessageCommentHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoMessageCommentHolder target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
