/*
 * Binds ChildMenuArticleActivity to its layout. It finds the toolbar, tab strip, app bar and pager
 * and stores them in the activity's fields, using the decor view as the default root. unbind
 * clears them once and throws if called again.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.news.widget.FontableSmartTabLayout;

public class ChildMenuArticleActivity_ViewBinding implements Unbinder {
    private ChildMenuArticleActivity target;

    public ChildMenuArticleActivity_ViewBinding(ChildMenuArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChildMenuArticleActivity_ViewBinding(ChildMenuArticleActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The type check means the tab view in the layout must be a FontableSmartTabLayout, or
        // binding throws.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", FontableSmartTabLayout.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    }

    public void unbind() {
        ChildMenuArticleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToolbar = null;
            target.mTabs = null;
            target.mAppbar = null;
            target.mViewPager = null;
        }

    }
}
