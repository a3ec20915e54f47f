/*
 * Fills the activity's toolbar and app bar fields from views with matching ids, and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view. unbind works
 * only once, because a second call finds target already null and throws.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

public class HistoricalRecordsActivity_ViewBinding implements Unbinder {
    private HistoricalRecordsActivity target;

    public HistoricalRecordsActivity_ViewBinding(HistoricalRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoricalRecordsActivity_ViewBinding(HistoricalRecordsActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id, or holding a view of another
        // type, makes construction throw.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        HistoricalRecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppbar = null;
    }
}
