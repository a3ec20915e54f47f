/*
 * Binds ChannelRecommendActivity to its layout. The constructor finds the toolbar, app bar and
 * list and stores them in the activity's fields, then wires the done and cancel buttons to onDone
 * and onCancel through debouncing listeners. The one-argument constructor uses the window's decor
 * view as the lookup root. unbind undoes this once and throws if it is called again.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

public class ChannelRecommendActivity_ViewBinding implements Unbinder {
    private ChannelRecommendActivity target;
    private View view7f090092;
    private View view7f09008d;

    public ChannelRecommendActivity_ViewBinding(ChannelRecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelRecommendActivity_ViewBinding(ChannelRecommendActivity target, View source) {
        this.target = target;
        // Throws if the view is missing or of another type, naming the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDone'");
        // The button view is kept only so unbind can detach its listener.
        this.view7f090092 = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // does not start the upload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDone(p0);

            }
        });

        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        this.view7f09008d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCancel(p0);

            }
        });

    }

    public void unbind() {
        ChannelRecommendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call throw.
            this.target = null;
            target.mToolbar = null;
            target.mAppbar = null;
            target.mRv = null;
            this.view7f090092.setOnClickListener(null);
            this.view7f090092 = null;
            this.view7f09008d.setOnClickListener(null);
            this.view7f09008d = null;
        }

    }
}
