/*
 * Finds the fragment's refresh layout, list, empty-data label and error label in the given view
 * and assigns them to its fields; unbind nulls those four fields again.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.cynefen.news.R;

public class MineFocusFragment_ViewBinding implements Unbinder {
	private MineFocusFragment target;

	public MineFocusFragment_ViewBinding(MineFocusFragment target, View source) {
		this.target = target;

		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.containerRv = Utils.findRequiredViewAsType(source, R.id.container_rv, "field 'containerRv'", RichRecyclerView.class);
		target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
		target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
	}

	@Override
	public void unbind() {
		MineFocusFragment target = this.target;
		// The target reference is cleared before the fields, so unbinding works once: a second
		// call throws instead of touching the fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSwipeRefreshLayout = null;
		target.containerRv = null;
		target.tvNoData = null;
		target.error = null;
	}
}
