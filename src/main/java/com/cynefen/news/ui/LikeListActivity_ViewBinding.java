/*
 * Connects LikeListActivity's five view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType looks up each id under the source view and casts it, and the quoted field
 * name is used to describe a view that is missing or of the wrong type.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeListActivity_ViewBinding implements Unbinder {
  private LikeListActivity target;

  public LikeListActivity_ViewBinding(LikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikeListActivity_ViewBinding(LikeListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'mRvVideo'", RecyclerView.class);
    target.mSrVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'mSrVideo'", SmartRefreshLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    LikeListActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind fails
    // even though the activity is still held locally here.
    this.target = null;

    target.toolbar = null;
    target.tvNoData = null;
    target.mRvVideo = null;
    target.mSrVideo = null;
    target.ibBack = null;
  }
}
