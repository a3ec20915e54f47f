/*
 * The constructor finds MineActivity's nineteen view fields and attaches debounced listeners on
 * ten views; unbind nulls each field and detaches each listener. Some views carry a field and a
 * handler, some only a field, and ibHistory only a handler. The one-argument constructor roots the
 * lookup at the window's decor view. An id missing from the layout makes construction throw,
 * naming the field or method in the message.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

/**
 * Looks up the profile screen's views by id, all of them required, and routes the taps on the
 * header, the counters and the tool buttons to their handlers.
 */
public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * These ten fields hold the views that got a listener, so unbind can detach them. ibHistory has
   * no field in the activity and is reachable only through viewIbHistory.
   */
  private View viewIbBack;

  private View viewIbMessage;

  private View viewTvFollowerLayout;

  private View viewTvFollowingLayout;

  private View viewIbSWT;

  private View viewTvFollowAction;

  private View viewIbHistory;

  private View viewIbSetting;

  private View viewIvPhoto;

  private View viewBtnShare;

  /**
   * For the activity itself, the decor view is the search root, so every id is looked up in the
   * whole window. It delegates to the two-argument constructor.
   */
  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // castView throws unless the ibSWT view is a RelativeLayout in the layout.
    view = Utils.findRequiredView(source, R.id.ibSWT, "field 'ibSWT' and method 'onClickAWT'");
    target.ibSWT = Utils.castView(view, R.id.ibSWT, "field 'ibSWT'", RelativeLayout.class);
    viewIbSWT = view;
    // Each debounced listener passes one tap and ignores the rest until the main thread resets it,
    // so a quick double tap calls its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAWT();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibMessage, "field 'mIbMessage' and method 'openMessageActivity'");
    target.mIbMessage = Utils.castView(view, R.id.ibMessage, "field 'mIbMessage'", ImageButton.class);
    viewIbMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMessageActivity();
      }
    });
    // mSetttingTools is stored as a plain View with no type check, since the field takes any View.
    target.mSetttingTools = Utils.findRequiredView(source, R.id.settting_tools, "field 'mSetttingTools'");
    view = Utils.findRequiredView(source, R.id.tv_following_layout, "field 'tvFollowingLayout' and method 'onClickFollowing'");
    target.tvFollowingLayout = Utils.castView(view, R.id.tv_following_layout, "field 'tvFollowingLayout'", LinearLayout.class);
    viewTvFollowingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follower_layout, "field 'tvFollowerLayout' and method 'onClickfollower'");
    target.tvFollowerLayout = Utils.castView(view, R.id.tv_follower_layout, "field 'tvFollowerLayout'", LinearLayout.class);
    viewTvFollowerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickfollower();
      }
    });
    // llOperating only gets a field and no tap handler, like the counters, names and photos bound
    // below.
    target.llOperating = Utils.findRequiredViewAsType(source, R.id.ll_operating, "field 'llOperating'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvFollowAction, "field 'tvFollowAction' and method 'onClickFollowAction'");
    target.tvFollowAction = Utils.castView(view, R.id.tvFollowAction, "field 'tvFollowAction'", TextView.class);
    viewTvFollowAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowAction();
      }
    });
    target.mTvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'mTvFollower'", TextView.class);
    target.mTvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onShareClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageButton.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // mIbSetting is stored as a plain View without castView, so any view type under ibSetting is
    // accepted.
    view = Utils.findRequiredView(source, R.id.ibSetting, "field 'mIbSetting' and method 'onClickSettingAction'");
    target.mIbSetting = view;
    viewIbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingAction();
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'mIvPhoto' and method 'clickPhoto'");
    target.mIvPhoto = Utils.castView(view, R.id.ivPhoto, "field 'mIvPhoto'", ImageView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoto();
      }
    });
    // tv_focus_number keeps its underscore spelling, because the field name must match the
    // activity's.
    target.tv_focus_number = Utils.findRequiredViewAsType(source, R.id.tv_focus_number, "field 'tv_focus_number'", TextView.class);
    target.mIvUserProfilePhoto = Utils.findRequiredViewAsType(source, R.id.ivUserProfilePhoto, "field 'mIvUserProfilePhoto'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.tvNicknamed = Utils.findRequiredViewAsType(source, R.id.tv_nicknamed, "field 'tvNicknamed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'mIbBack' and method 'onIbBack'");
    target.mIbBack = Utils.castView(view, R.id.ibBack, "field 'mIbBack'", ImageButton.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbBack();
      }
    });
    // myVideoFragment is the FrameLayout container the activity's field points at; this code puts
    // nothing into it.
    target.myVideoFragment = Utils.findRequiredViewAsType(source, R.id.my_video_fragment, "field 'myVideoFragment'", FrameLayout.class);
    // ibHistory has a handler but no field, so viewIbHistory is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ibHistory, "method 'onClickHistory'");
    viewIbHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // unbind works only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the nineteen fields set in the constructor is nulled here, so the activity drops its
    // view references.
    target.ibSWT = null;
    target.mIbMessage = null;
    target.mSetttingTools = null;
    target.tvFollowingLayout = null;
    target.tvFollowerLayout = null;
    target.llOperating = null;
    target.tvFollowAction = null;
    target.mTvFollower = null;
    target.mTvFollowing = null;
    target.btnShare = null;
    target.mIbSetting = null;
    target.mAppBarLayout = null;
    target.mIvPhoto = null;
    target.tv_focus_number = null;
    target.mIvUserProfilePhoto = null;
    target.mTvNickname = null;
    target.tvNicknamed = null;
    target.mIbBack = null;
    target.myVideoFragment = null;

    // Detaching each of the ten listeners drops their references to the activity, so the views no
    // longer keep it alive.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewIbMessage.setOnClickListener(null);
    viewIbMessage = null;
    viewTvFollowerLayout.setOnClickListener(null);
    viewTvFollowerLayout = null;
    viewTvFollowingLayout.setOnClickListener(null);
    viewTvFollowingLayout = null;
    viewIbSWT.setOnClickListener(null);
    viewIbSWT = null;
    viewTvFollowAction.setOnClickListener(null);
    viewTvFollowAction = null;
    viewIbHistory.setOnClickListener(null);
    viewIbHistory = null;
    viewIbSetting.setOnClickListener(null);
    viewIbSetting = null;
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
