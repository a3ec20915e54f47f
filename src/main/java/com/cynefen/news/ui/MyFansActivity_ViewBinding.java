/*
 * Connects MyFansActivity's view fields to the views in its layout, wires two click handlers, and
 * undoes all of this on unbind. The constructor looks up each required view by resource id, casts
 * it to the field's type and stores it on the target. The two clickable views are also kept here
 * so that unbind can detach their listeners. unbind may run at most once, after which the target
 * holds no view references.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  /**
   * Kept only so unbind can clear the listener on the auto-back row. ibBack has no field on the
   * target, so its view is reachable only through ibBackClickView.
   */
  private View llAutoBackClickView;

  private View ibBackClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRvFans = Utils.findRequiredViewAsType(source, R.id.rvFans, "field 'mRvFans'", RichRecyclerView.class);
    target.mSrFans = Utils.findRequiredViewAsType(source, R.id.srFans, "field 'mSrFans'", SwipeRefreshLayout.class);
    target.tv_auto_back = Utils.findRequiredViewAsType(source, R.id.tv_auto_back, "field 'tv_auto_back'", TextView.class);
    // One lookup serves both the field and the click method, and the description names both so
    // that a missing id reports either use.
    view = Utils.findRequiredView(source, R.id.ll_auto_back, "field 'll_auto_back' and method 'onSetAuto'");
    target.ll_auto_back = Utils.castView(view, R.id.ll_auto_back, "field 'll_auto_back'", LinearLayout.class);
    llAutoBackClickView = view;
    // A debouncing listener that forwards taps on the row to onSetAuto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAuto();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    // ibBack is bound for its click only, and no target field receives it.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onIbBack'");
    ibBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyFansActivity target = this.target;
    // The target reference is the only marker of a live binding, so a second call fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mRvFans = null;
    target.mSrFans = null;
    target.tv_auto_back = null;
    target.ll_auto_back = null;
    target.tvTitle = null;
    target.mError = null;
    target.mTvNoData = null;

    // Removing the listeners drops the anonymous listeners, which hold the target, from views that
    // may outlive it.
    llAutoBackClickView.setOnClickListener(null);
    llAutoBackClickView = null;
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
  }
}
