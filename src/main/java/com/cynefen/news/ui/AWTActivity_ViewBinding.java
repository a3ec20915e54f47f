/*
 * Connects an AWTActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click listeners to the help and back icons that call
 * the activity's handlers. unbind reverses this by nulling the fields and detaching the listeners,
 * and it can run only once per binding.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.cynefen.news.R;

public class AWTActivity_ViewBinding implements Unbinder {
    private AWTActivity target;

    private View viewIvHelp;

    private View viewIvBack;

    public AWTActivity_ViewBinding(AWTActivity target) {
        // With no view given, views are searched from the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AWTActivity_ViewBinding(final AWTActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is absent or the
        // view has the wrong type.
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field \'rvRecord\'", RichRecyclerView.class);
        target.tvRecode = Utils.findRequiredViewAsType(source, R.id.tvRecode, "field 'tvRecode'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivHelp, "method 'onHelpClick'");
        // Kept so that unbind can detach the listener later.
        viewIvHelp = view;
        // The debouncing listener ignores clicks that come too soon after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onIbBack'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIbBack();
            }
        });
    }

    @Override
    public void unbind() {
        AWTActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecord = null;
        target.tvRecode = null;
        target.tvTitle = null;
        target.tvNumber = null;

        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
