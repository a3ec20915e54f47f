/*
 * Binds CollectOrFocusActivity to its layout. It finds the tab strip and pager and stores them in
 * the activity's fields, and sends back-button clicks to onClickBack through a debouncing
 * listener. unbind clears the fields and the listener once and throws on a second call.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CollectOrFocusActivity_ViewBinding implements Unbinder {
    private CollectOrFocusActivity target;
    private View view7f09016c;

    public CollectOrFocusActivity_ViewBinding(CollectOrFocusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectOrFocusActivity_ViewBinding(CollectOrFocusActivity target, View source) {
        this.target = target;
        target.mTitleTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'mTitleTabLayout'", SmartTabLayout.class);
        target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentViewPager'", ViewPager.class);
        // The "method 'onClickBack'" text appears only in the error thrown when the button is
        // missing.
        View view = Utils.findRequiredView(source, R.id.ibBack, "method 'onClickBack'");
        // Kept so unbind can remove the listener later.
        this.view7f09016c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    public void unbind() {
        CollectOrFocusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleTabLayout = null;
            target.mContentViewPager = null;
            // Removing the listener drops the button's reference to this binding and, through it,
            // to the activity.
            this.view7f09016c.setOnClickListener(null);
            this.view7f09016c = null;
        }
    }
}
