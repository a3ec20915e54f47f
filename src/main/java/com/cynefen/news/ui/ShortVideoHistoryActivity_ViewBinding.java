/*
 * Butter Knife binding for the history screen. It finds each required view under the root, casts
 * it into the activity's fields, and sends debounced clicks from the option, delete, one-key clear
 * and back buttons to the matching activity methods. unbind clears those fields and removes every
 * listener.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShortVideoHistoryActivity_ViewBinding implements Unbinder {
    private ShortVideoHistoryActivity target;

    private View ibOptionView;
    private View deleteTvView;
    private View onekeyClearTvView;
    private View ibBackView;

    public ShortVideoHistoryActivity_ViewBinding(ShortVideoHistoryActivity target) {
        // With no root view given, the window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ShortVideoHistoryActivity_ViewBinding(ShortVideoHistoryActivity target, View source) {
        this.target = target;

        View view;
        // The description text only appears in the error raised when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.ibOption, "field 'mOptionTV' and method 'onClickOption'");
        target.mOptionTV = Utils.castView(view, R.id.ibOption, "field 'mOptionTV'", TextView.class);
        ibOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOption(p0);
            }
        });
        target.mTitleTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'mTitleTabLayout'", SmartTabLayout.class);
        target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentViewPager'", ViewPager.class);
        // The bottom bar is bound as a plain View, since the activity only toggles its visibility.
        target.mBottomLayout = Utils.findRequiredView(source, R.id.history_bottom_layout, "field 'mBottomLayout'");
        // The delete and one-key clear buttons share onClickClear, which tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.delete_tv, "field 'mDeleteTV' and method 'onClickClear'");
        target.mDeleteTV = Utils.castView(view, R.id.delete_tv, "field 'mDeleteTV'", TextView.class);
        deleteTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.onekey_clear_tv, "field 'mOnekeyClearTV' and method 'onClickClear'");
        target.mOnekeyClearTV = Utils.castView(view, R.id.onekey_clear_tv, "field 'mOnekeyClearTV'", TextView.class);
        onekeyClearTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'onClickBack'");
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy of the target lets the field be nulled first while its views are still
        // cleared through the copy.
        ShortVideoHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        // Nulling the activity's fields drops its references to views from the old layout.
        target.mOptionTV = null;
        target.mTitleTabLayout = null;
        target.mContentViewPager = null;
        target.mBottomLayout = null;
        target.mDeleteTV = null;
        target.mOnekeyClearTV = null;

        // Removing the listeners ends the views' references to the listener objects, each of which
        // calls back into the activity.
        ibOptionView.setOnClickListener(null);
        ibOptionView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        onekeyClearTvView.setOnClickListener(null);
        onekeyClearTvView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
