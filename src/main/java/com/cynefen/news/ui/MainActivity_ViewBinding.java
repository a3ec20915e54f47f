/*
 * Connects MainActivity's view fields and click handlers to its layout. The constructor looks up
 * each required view under a source view and casts it to the field's type. It stores each view on
 * the target and, for clickable views, installs a debouncing listener that forwards to a target
 * method. unbind reverses all of this and may be called only once, because a second call throws.
 * The private view fields exist only so unbind can detach the listeners that were set.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynefen.news.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that null to detect a second call.
   */
  private MainActivity target;

  /**
   * Each of these view fields holds one clickable view, so unbind can clear its listener without
   * looking the view up again.
   */
  private View view7f09008a;

  private View view7f0901ce;

  private View view7f0901d1;

  private View view7f0901cf;

  private View view7f0901ca;

  private View view7f0900fa;

  private View view7f090080;

  private View view7f0900e4;

  /**
   * Uses the activity window's decor view as the search root, so every id below must be somewhere
   * in the activity's current view hierarchy.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source. A missing view, or one of the wrong type, makes the lookup
   * throw with the quoted field description. A layout change that drops an id therefore fails here
   * rather than as a later null.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.mTvNews = Utils.findRequiredViewAsType(source, R.id.tvNews, "field 'mTvNews'", TextView.class);
    target.mTvShortVideo = Utils.findRequiredViewAsType(source, R.id.tvShortVideo, "field 'mTvShortVideo'", TextView.class);
    target.mTvNewsLast = Utils.findRequiredViewAsType(source, R.id.tvNewsLast, "field 'mTvNewsLast'", TextView.class);
    target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'mTvFavorite'", TextView.class);
    target.mIvChannelDot = Utils.findRequiredViewAsType(source, R.id.vChannelDot, "field 'mIvChannelDot'", ImageView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    // Views that are both fields and click targets are fetched once with findRequiredView, whose
    // message names both the field and the handler. The result is then cast when the field's type
    // is narrower than View.
    view = Utils.findRequiredView(source, R.id.btnUser, "field 'mBtnUser' and method 'onUser'");
    target.mBtnUser = Utils.castView(view, R.id.btnUser, "field 'mBtnUser'", ImageButton.class);
    view7f09008a = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, before it re-enables
    // itself, so a burst of taps reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onUser is the only handler here that receives the clicked view; the other handlers take
        // no arguments.
        target.onUser(clickedView);
      }
    });
    // Plain View fields need no cast, so findRequiredView alone is enough.
    target.mLlTab = Utils.findRequiredView(source, R.id.llTab, "field 'mLlTab'");
    view = Utils.findRequiredView(source, R.id.llNews, "field 'mLlNews' and method 'onNewsTab'");
    target.mLlNews = view;
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNewsTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShortVideo, "field 'mLlShortVideo' and method 'onShortVideoNews'");
    target.mLlShortVideo = view;
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShortVideoNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNewsLast, "field 'mLlNewsLast' and method 'onNewsLastClick'");
    target.mLlNewsLast = view;
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNewsLastClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFavorite, "field 'mLlFavorite' and method 'onFavorite'");
    target.mLlFavorite = view;
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.llVideo, "field 'mLlVideo' and method 'onVideoTab'");
    target.mLlVideo = view;
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoTab();
      }
    });
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_activity_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mSheetSwitchLocation = Utils.findRequiredViewAsType(source, R.id.sheet_switch_location, "field 'mSheetSwitchLocation'", RecyclerView.class);
    // The dim overlay is also a click target, forwarding to onDimOverLay.
    view = Utils.findRequiredView(source, R.id.dim_overlay, "field 'mDimOverlay' and method 'onDimOverLay'");
    target.mDimOverlay = view;
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDimOverLay();
      }
    });
    target.mFbLocate = Utils.findRequiredViewAsType(source, R.id.fabLocate, "field 'mFbLocate'", FloatingActionButton.class);
    target.flEditChannel = Utils.findRequiredView(source, R.id.flEditChannel, "field 'flEditChannel'");
    view = Utils.findRequiredView(source, R.id.btnEditChannel, "field 'btnEditChannel' and method 'onChannelEdit'");
    target.btnEditChannel = Utils.castView(view, R.id.btnEditChannel, "field 'btnEditChannel'", ImageButton.class);
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChannelEdit();
      }
    });
    target.vVideoDot = Utils.findRequiredView(source, R.id.vVideoDot, "field 'vVideoDot'");
  }

  /**
   * Fields are cleared first, then each saved view loses its listener. Clearing the listeners
   * matters because each anonymous listener captures target and would otherwise keep the activity
   * reachable through its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mTvNews = null;
    target.mTvShortVideo = null;
    target.mTvNewsLast = null;
    target.mTvFavorite = null;
    target.mIvChannelDot = null;
    target.mAppBar = null;
    target.mBtnUser = null;
    target.mLlTab = null;
    target.mLlNews = null;
    target.mLlShortVideo = null;
    target.mLlNewsLast = null;
    target.mLlFavorite = null;
    target.mLlVideo = null;
    target.mCoordinatorLayout = null;
    target.mSheetSwitchLocation = null;
    target.mDimOverlay = null;
    target.mFbLocate = null;
    target.flEditChannel = null;
    target.btnEditChannel = null;
    target.vVideoDot = null;

    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
