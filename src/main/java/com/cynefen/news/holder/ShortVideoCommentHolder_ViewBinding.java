/*
 * Looks up the five views of a comment row by id and assigns them to the holder's fields. unbind
 * later sets those fields to null. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, so the layout must contain every id used here.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.cynefen.news.widget.floor.FloorView;

public class ShortVideoCommentHolder_ViewBinding implements Unbinder {
  private ShortVideoCommentHolder target;

  public ShortVideoCommentHolder_ViewBinding(ShortVideoCommentHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mFloorView = Utils.findRequiredViewAsType(source, R.id.sub_floors, "field 'mFloorView'", FloorView.class);
  }

  @Override
  public void unbind() {
    ShortVideoCommentHolder target = this.target;
    // unbind can succeed only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mFloorView = null;
  }
}
