/*
 * Connects VideoNewsHolder's fields to its views and routes taps on the favorite and share views
 * to onFavorite and onShare, then undoes all of it on unbind. The two view fields keep the clicked
 * views so that unbind can remove their listeners.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class VideoNewsHolder_ViewBinding implements Unbinder {
  private VideoNewsHolder target;

  private View view2131297034;

  private View view2131297057;

  public VideoNewsHolder_ViewBinding(final VideoNewsHolder target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'mIvThumb'", ImageView.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'mTvNewsTitle'", TextView.class);
    target.mTvNewsAuthor = Utils.findRequiredViewAsType(source, R.id.tvNewsAuthor, "field 'mTvNewsAuthor'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    // The favorite view is looked up once and serves both as the mTvFavorite field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.tvFavorite, "field 'mTvFavorite' and method 'onFavorite'");
    target.mTvFavorite = Utils.castView(view, R.id.tvFavorite, "field 'mTvFavorite'", TextView.class);
    view2131297034 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a fast double tap reaches onFavorite
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onShare'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    VideoNewsHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mIvThumb = null;
    target.mTvNewsTitle = null;
    target.mTvNewsAuthor = null;
    target.mTvCommentCount = null;
    target.mTvFavorite = null;

    // Listeners are removed so the views no longer hold references to the holder.
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
  }
}
