/*
 * Connects UserEditActivity's annotated fields and click handlers to the views under a given root.
 * The constructor looks up one image view and five text views and attaches listeners to eight
 * clickable views; unbind reverses all of this. Each click passes through
 * DebouncingOnClickListener, which ignores a click arriving too soon after another, and then calls
 * the matching activity method. The clickable views are kept in fields only so that unbind can
 * clear their listeners; unbind may run once.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  private View view2131296736;

  private View view2131296732;

  private View view2131296733;

  private View view2131296735;

  private View view2131296379;

  private View view2131296731;

  private View view2131296730;

  private View view2131296387;

  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type. The quoted text names the
    // field or method in that error.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_phtoto, "field 'mIvPhoto'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tv_date_of_birth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'chooseSex'");
    view2131296736 = view;
    // The anonymous listener holds target directly, so clicks keep reaching the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduction, "method 'changeIntroduction'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeIntroduction();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'setNickName'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phtoto, "method 'toSetAvatar'");
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onIbBack'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_of_birth, "method 'onChangeData'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeData();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onChooseCountry'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onLogout'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  public void unbind() {
    UserEditActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvName = null;
    target.tv_country = null;
    target.tv_sex = null;
    target.tv_introduction = null;
    target.tv_date_of_birth = null;

    // Clearing the listeners stops the views from referencing the activity through the anonymous
    // listeners.
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
