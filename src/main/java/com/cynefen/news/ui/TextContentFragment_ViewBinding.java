/*
 * Connects a TextContentFragment to its layout. The constructor looks up each required view by id
 * and casts it into the fragment's field. It also makes a click on the error text call loadData.
 * unbind clears those fields and the click listener.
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

public class TextContentFragment_ViewBinding implements Unbinder {
    private TextContentFragment target;

    /**
     * Keeps the error view so unbind can remove its click listener.
     */
    private View view7f090113;

    public TextContentFragment_ViewBinding(final TextContentFragment target, View source) {
        this.target = target;

        View view;
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        view = Utils.findRequiredView(source, R.id.error, "field 'error' and method 'loadData'");
        target.error = Utils.castView(view, R.id.error, "field 'error'", TextView.class);
        view7f090113 = view;
        // Debounced, so a burst of taps does not start a reload for each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loadData();
            }
        });
        target.appbar = Utils.findRequiredView(source, R.id.appbar, "field 'appbar'");
    }

    @Override
    public void unbind() {
        TextContentFragment target = this.target;
        // A second unbind throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.tabs = null;
        target.loading = null;
        target.error = null;
        target.appbar = null;

        view7f090113.setOnClickListener(null);
        view7f090113 = null;
    }
}
