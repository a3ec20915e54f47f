/*
 * Binds ShortVideoDetailActivity's view fields and click handlers from a root view, then undoes
 * both in unbind. Eight views get a debouncing click listener that calls the matching activity
 * method, and each of those views is also kept in a field here so unbind can detach its listener
 * after the activity's fields are nulled. Most lookups are required and fail on a missing view,
 * but tv_name, view_div, content and scrollView may come back null. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.cynefen.news.widget.ShortVideoDetailView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShortVideoDetailActivity_ViewBinding implements Unbinder {
  private ShortVideoDetailActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners; the activity's own fields may
   * be of a narrower type or absent, as for btnReport.
   */
  private View likeView;
  private View shareView;
  private View avatarView;
  private View favoriteView;
  private View commentView;
  private View followView;
  private View navigationView;
  private View reportView;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ShortVideoDetailActivity_ViewBinding(ShortVideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShortVideoDetailActivity_ViewBinding(final ShortVideoDetailActivity target,
      View source) {
    this.target = target;

    target.mRvShortVideoDetail = Utils.findRequiredViewAsType(source, R.id.rvShortVideoDetail, "field 'mRvShortVideoDetail'", RecyclerView.class);
    target.mShortVideoDetailView = Utils.findRequiredViewAsType(source, R.id.shortVideoDetailView, "field 'mShortVideoDetailView'", ShortVideoDetailView.class);
    // view is reused for each clickable lookup; its value is copied into the matching listener
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btnLike, "field 'mBtnLike' and method 'onLike'");
    // mBtnLike takes the view without a cast, unlike the other buttons, which go through castView
    // with a concrete type.
    target.mBtnLike = view;
    likeView = view;
    // ButterKnife's debouncing listener drops any click, on any such listener, that arrives before
    // a runnable posted to the main thread turns clicking back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'mBtnShare' and method 'onShare'");
    target.mBtnShare = Utils.castView(view, R.id.btnShare, "field 'mBtnShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // Optional lookup: tv_name stays null when the layout has no such view, so code using it must
    // check for null.
    target.tv_name = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Plain findViewById: view_div, and likewise content and scrollView below, are null when
    // absent instead of failing the bind.
    target.view_div = source.findViewById(R.id.view_div);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onUserAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFavorite, "field 'mBtnFavorite' and method 'onFavorite'");
    target.mBtnFavorite = Utils.castView(view, R.id.btnFavorite, "field 'mBtnFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComment, "field 'btnComment' and method 'onComment'");
    target.btnComment = view;
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'mIvFollow' and method 'onFollow'");
    target.mIvFollow = Utils.castView(view, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
    target.mVShadow = Utils.findRequiredView(source, R.id.shadow_bottom, "field 'mVShadow'");
    target.mEditBottom = Utils.findRequiredView(source, R.id.edit_bottom, "field 'mEditBottom'");
    target.content = source.findViewById(R.id.shortVideoDetail_content);
    target.title = Utils.findRequiredView(source, R.id.shortVideoDetail_title, "field 'title'");
    target.scrollView = source.findViewById(R.id.shortVideoDetail_scrollView);
    target.red = Utils.findRequiredViewAsType(source, R.id.red, "field 'red'", ImageView.class);
    // The activity's smartRefreshLayout field is bound to the view with id srVideo.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNavigation, "field 'backIco' and method 'onBackClick'");
    target.backIco = Utils.castView(view, R.id.btnNavigation, "field 'backIco'", ImageButton.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // btnReport has no activity field; only its click listener and the reportView reference are
    // kept.
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onReport'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
  }

  @Override
  public void unbind() {
    ShortVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; the listeners are then removed through the references
    // kept in this object, which stay valid after that.
    target.mRvShortVideoDetail = null;
    target.mShortVideoDetailView = null;
    target.mBtnLike = null;
    target.mBtnShare = null;
    target.tv_name = null;
    target.view_div = null;
    target.mIvAvatar = null;
    target.mBtnFavorite = null;
    target.btnComment = null;
    target.mIvFollow = null;
    target.mVShadow = null;
    target.mEditBottom = null;
    target.content = null;
    target.title = null;
    target.scrollView = null;
    target.red = null;
    target.smartRefreshLayout = null;
    target.backIco = null;

    likeView.setOnClickListener(null);
    likeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    followView.setOnClickListener(null);
    followView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
