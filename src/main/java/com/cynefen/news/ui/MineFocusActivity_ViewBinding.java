/*
 * Finds the activity's toolbar and app bar in a view tree and stores them in its fields; unbind
 * clears them again. The one-argument constructor searches the window's decor view. Lookup fails
 * if either view is missing or has the wrong type, and a second unbind throws because the target
 * is already gone.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;

public class MineFocusActivity_ViewBinding implements Unbinder {
	private MineFocusActivity target;

	public MineFocusActivity_ViewBinding(MineFocusActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public MineFocusActivity_ViewBinding(MineFocusActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
	}

	@Override
	public void unbind() {
		MineFocusActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.mAppbar = null;
	}
}
