/*
 * Fills the fragment's list, error text, loading indicator and empty label from views under the
 * given root, and routes taps on the error text to onError. errorView is kept so unbind can detach
 * that listener. unbind nulls every field and throws if it is called a second time.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HistoricalRecordsFragment_ViewBinding implements Unbinder {
    private HistoricalRecordsFragment target;

    private View errorView;

    public HistoricalRecordsFragment_ViewBinding(HistoricalRecordsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvHistorical, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The error view is looked up once and then cast, because it serves both the mTvError
        // field and the click handler.
        view = Utils.findRequiredView(source, R.id.error, "field 'mTvError' and method 'onError'");
        target.mTvError = Utils.castView(view, R.id.error, "field 'mTvError'", TextView.class);
        errorView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a double
        // tap does not run onError twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onError();
            }
        });
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoricalRecordsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvError = null;
        target.mLoading = null;
        target.tvNoData = null;

        errorView.setOnClickListener(null);
        errorView = null;
    }
}
