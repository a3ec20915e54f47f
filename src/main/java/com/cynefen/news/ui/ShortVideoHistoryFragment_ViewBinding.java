/*
 * Connects the three annotated view fields of ShortVideoHistoryFragment to views found in an
 * inflated layout, and disconnects them again. The constructor looks up each id inside source and
 * fails if a view is missing or has the wrong type. unbind sets every field to null and may run
 * only once.
 */
package com.cynefen.news.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShortVideoHistoryFragment_ViewBinding implements Unbinder {
    private ShortVideoHistoryFragment target;

    public ShortVideoHistoryFragment_ViewBinding(ShortVideoHistoryFragment target, View source) {
        this.target = target;
        // The string argument names the field in the error message that is raised when the id is
        // absent.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.history_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.historyRV = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRV'", RecyclerView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.tvNoData, "field 'noDataView'");
    }

    @Override
    public void unbind() {
        ShortVideoHistoryFragment target = this.target;
        if (target == null) {
            // A second unbind fails here because target was set to null by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.historyRV = null;
        target.noDataView = null;
    }
}
