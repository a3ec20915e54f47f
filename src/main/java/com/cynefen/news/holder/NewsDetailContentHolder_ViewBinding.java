/*
 * Connects NewsDetailContentHolder's annotated fields and click methods to the views inside an
 * item view. The constructor looks up each id in source, failing if a view is missing or of the
 * wrong type, and sets debouncing click listeners that call onFocus, onUp and onDown. unbind
 * clears the fields and listeners, and it may run only once.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.cynefen.news.widget.ContentWebView;

public class NewsDetailContentHolder_ViewBinding implements Unbinder {
  private NewsDetailContentHolder target;

  /**
   * These three fields keep the tvFocus, flUp and flDown views so that unbind can detach their
   * click listeners.
   */
  private View view2131297035;

  private View view2131296593;

  private View view2131296586;

  public NewsDetailContentHolder_ViewBinding(final NewsDetailContentHolder target, View source) {
    this.target = target;

    View view;
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'mTvNewsTitle'", TextView.class);
    target.mVContentDivider = Utils.findRequiredView(source, R.id.vContentDivider, "field 'mVContentDivider'");
    target.mTvNewsAuthor = Utils.findRequiredViewAsType(source, R.id.tvNewsAuthor, "field 'mTvNewsAuthor'", TextView.class);
    // tvFocus is both a bound field and a click target, so it is found once, cast to TextView, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvFocus, "field 'mTvFocus' and method 'onFocus'");
    target.mTvFocus = Utils.castView(view, R.id.tvFocus, "field 'mTvFocus'", TextView.class);
    view2131297035 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which adds to the pending-subscription
    // checks inside the holder's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFocus();
      }
    });
    target.mTvNewsTime = Utils.findRequiredViewAsType(source, R.id.tvNewsTime, "field 'mTvNewsTime'", TextView.class);
    target.mWvNewsContent = Utils.findRequiredViewAsType(source, R.id.wvNewsContent, "field 'mWvNewsContent'", ContentWebView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'mIvContent'", ImageView.class);
    target.mTvUpCount = Utils.findRequiredViewAsType(source, R.id.tvUpCount, "field 'mTvUpCount'", TextView.class);
    target.mTvDownCount = Utils.findRequiredViewAsType(source, R.id.tvDownCount, "field 'mTvDownCount'", TextView.class);
    target.mAdUnit = Utils.findRequiredView(source, R.id.ad_unit, "field 'mAdUnit'");
    target.mIvAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'mIvAdIcon'", ImageView.class);
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'mTvAdTitle'", TextView.class);
    target.mTvAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'mTvAdBody'", TextView.class);
    target.mAdChoice = Utils.findRequiredViewAsType(source, R.id.native_ad_choice, "field 'mAdChoice'", ImageView.class);
    target.mBtnAdChoice = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mBtnAdChoice'", Button.class);
    target.mDivider = Utils.findRequiredView(source, R.id.vAdDivider, "field 'mDivider'");
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.mNewsAuthorContainer = Utils.findRequiredViewAsType(source, R.id.rlNewsAuthor, "field 'mNewsAuthorContainer'", LinearLayout.class);
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tvPicCount, "field 'mTvPicCount'", TextView.class);
    // flUp and flDown are click targets only; the holder has no field for them.
    view = Utils.findRequiredView(source, R.id.flUp, "method 'onUp'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.flDown, "method 'onDown'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDown();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailContentHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNewsTitle = null;
    target.mVContentDivider = null;
    target.mTvNewsAuthor = null;
    target.mTvFocus = null;
    target.mTvNewsTime = null;
    target.mWvNewsContent = null;
    target.mIvContent = null;
    target.mTvUpCount = null;
    target.mTvDownCount = null;
    target.mAdUnit = null;
    target.mIvAdIcon = null;
    target.mTvAdTitle = null;
    target.mTvAdBody = null;
    target.mAdChoice = null;
    target.mBtnAdChoice = null;
    target.mDivider = null;
    target.ivPhoto = null;
    target.mNewsAuthorContainer = null;
    target.mTvPicCount = null;

    // Detaching the listeners stops clicks from reaching the holder after unbind.
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
