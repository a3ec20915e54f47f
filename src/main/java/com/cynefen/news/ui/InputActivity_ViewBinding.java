/*
 * Fills the input screen's toolbar and text field, searching the window's decor view when only the
 * activity is given, and nulls both on unbind. A second unbind throws because the target is
 * already cleared.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class InputActivity_ViewBinding implements Unbinder {
    private InputActivity target;

    public InputActivity_ViewBinding(InputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputActivity_ViewBinding(InputActivity target, View source) {
        this.target = target;

        // Both views are required, so a layout lacking either id makes construction throw.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    }

    @Override
    public void unbind() {
        InputActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.et = null;
    }
}
