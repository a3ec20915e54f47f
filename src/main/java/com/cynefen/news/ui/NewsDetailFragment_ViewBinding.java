/*
 * Binds NewsDetailFragment's views and routes five click targets to its handlers. The constructor
 * finds each view by id in the given source view and stores it in the fragment's field. For each
 * clickable view it also attaches a debouncing listener that calls the matching fragment method.
 * Each clickable view is remembered here so that unbind can remove its listener. unbind clears
 * every field and may be called only once.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.cynefen.news.R;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  private NewsDetailFragment target;

  private View errorClickView;

  private View postCommentClickView;

  private View toCommentClickView;

  private View collectClickView;

  private View shareClickView;

  /**
   * This class has no decor-view constructor, so the caller must supply the root view to search.
   */
  public NewsDetailFragment_ViewBinding(final NewsDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'mRvDetail'", RecyclerView.class);
    // The error text doubles as a tap target wired to onError.
    view = Utils.findRequiredView(source, R.id.tvError, "field 'mTvError' and method 'onError'");
    target.mTvError = Utils.castView(view, R.id.tvError, "field 'mTvError'", TextView.class);
    errorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError();
      }
    });
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'mEtComment'", EditText.class);
    // Stored as a plain View, so any view type with this id is accepted.
    target.mBottom = Utils.findRequiredView(source, R.id.edit_bottom, "field 'mBottom'");
    target.mShadowBottom = Utils.findRequiredView(source, R.id.shadow_bottom, "field 'mShadowBottom'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPostComment, "field 'mBtnPostComment' and method 'onPostComment'");
    target.mBtnPostComment = Utils.castView(view, R.id.btnPostComment, "field 'mBtnPostComment'", CircularProgressButton.class);
    postCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.flToComment, "field 'mFlToComment' and method 'onToComment'");
    target.mFlToComment = Utils.castView(view, R.id.flToComment, "field 'mFlToComment'", FrameLayout.class);
    toCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToComment();
      }
    });
    // The btnCollect id fills the field mBtnFavorite and triggers onCollect. The names differ, but
    // they refer to the same view.
    view = Utils.findRequiredView(source, R.id.btnCollect, "field 'mBtnFavorite' and method 'onCollect'");
    target.mBtnFavorite = view;
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    // Stored uncast as a View, like mBtnFavorite.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'mBtnShare' and method 'onShare'");
    target.mBtnShare = view;
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // Not clickable, so unbind only has to null its field.
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailFragment target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDetail = null;
    target.mTvError = null;
    target.mEtComment = null;
    target.mBottom = null;
    target.mShadowBottom = null;
    target.mTvCommentCount = null;
    target.mBtnPostComment = null;
    target.mFlToComment = null;
    target.mBtnFavorite = null;
    target.mBtnShare = null;
    target.mShimmer = null;

    // Detaching the listeners breaks the path from these views back to the fragment through the
    // anonymous listener classes.
    errorClickView.setOnClickListener(null);
    errorClickView = null;
    postCommentClickView.setOnClickListener(null);
    postCommentClickView = null;
    toCommentClickView.setOnClickListener(null);
    toCommentClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
