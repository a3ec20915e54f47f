/*
 * Binds NewsCommentHolder's fields to the views with matching ids in the row and routes taps on
 * tvUp to onUp through a debouncing listener. unbind clears every field and that listener. It
 * works only once, and a second call throws.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.cynefen.news.widget.floor.FloorView;

public class NewsCommentHolder_ViewBinding implements Unbinder {
  private NewsCommentHolder target;

  private View viewTvUp;

  public NewsCommentHolder_ViewBinding(final NewsCommentHolder target, View source) {
    this.target = target;

    View view;
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    // tvUp is looked up once, cast to a TextView for the field, and kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvUp, "field 'mTvUp' and method 'onUp'");
    target.mTvUp = Utils.castView(view, R.id.tvUp, "field 'mTvUp'", TextView.class);
    viewTvUp = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap calls
    // onUp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUp();
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvNewsComment, "field 'mTvComment'", TextView.class);
    target.mFloorView = Utils.findRequiredViewAsType(source, R.id.sub_floors, "field 'mFloorView'", FloorView.class);
  }

  @Override
  public void unbind() {
    NewsCommentHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickname = null;
    target.mTvUp = null;
    target.mIvAvatar = null;
    target.mTvTime = null;
    target.mTvComment = null;
    target.mFloorView = null;

    // Removing the listener drops the view's reference to the holder through the anonymous
    // listener.
    viewTvUp.setOnClickListener(null);
    viewTvUp = null;
  }
}
