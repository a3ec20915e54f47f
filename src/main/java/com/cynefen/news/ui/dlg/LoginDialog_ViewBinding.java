/*
 * Wires LoginDialog's views for ButterKnife. The Facebook row becomes mLinearLayout and calls
 * loginByFacebook on click, while the Google row only calls loginByGoogle. Both views are kept in
 * fields so unbind can remove their listeners and drop the references. unbind works once and
 * throws on any later call.
 */
package com.cynefen.news.ui.dlg;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View facebookLoginView;
  private View googleLoginView;

  public LoginDialog_ViewBinding(LoginDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if llFacebookLogin is absent from the source view.
    view = Utils.findRequiredView(source, R.id.llFacebookLogin, "field 'mLinearLayout' and method 'loginByFacebook'");
    target.mLinearLayout = Utils.castView(view, R.id.llFacebookLogin, "field 'mLinearLayout'", LinearLayout.class);
    facebookLoginView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoogleLogin, "method 'loginByGoogle'");
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByGoogle();
      }
    });
  }

  @Override
  public void unbind() {
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;

    // Removing the listeners stops the views from calling back into a dialog that has been
    // unbound.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
  }
}
