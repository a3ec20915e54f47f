/*
 * Binds the nine views of a NewMessageCommentHolder by id in the constructor and sets them back to
 * null in unbind. Eight are looked up with their expected class. layout_origin_content is fetched
 * as a plain View, matching its field type; the holder only changes its visibility.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class NewMessageCommentHolder_ViewBinding implements Unbinder {
  private NewMessageCommentHolder target;

  @UiThread
  public NewMessageCommentHolder_ViewBinding(NewMessageCommentHolder target, View source) {
    this.target = target;

    // Each typed lookup fails with an error naming the quoted field if the id is missing or the
    // view has another class. The source layout therefore needs all nine ids.
    target.mIvReplyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_reply_avatar, "field 'mIvReplyAvatar'", ImageView.class);
    target.mTvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'mTvReplyName'", TextView.class);
    target.mTvReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'mTvReplyDate'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    target.mIvReplyCover = Utils.findRequiredViewAsType(source, R.id.iv_reply_cover, "field 'mIvReplyCover'", ImageView.class);
    // This lookup checks only that the view exists, not its class.
    target.mLayoutOriginContent = Utils.findRequiredView(source, R.id.layout_origin_content, "field 'mLayoutOriginContent'");
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageCommentHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's view fields are null, so loadData must not run again until a new
    // binding fills them.
    target.mIvReplyAvatar = null;
    target.mTvReplyName = null;
    target.mTvReplyDate = null;
    target.mTvReplyContent = null;
    target.mIvReplyCover = null;
    target.mLayoutOriginContent = null;
    target.mTvNickname = null;
    target.mTvDate = null;
    target.mTvContent = null;
  }
}
