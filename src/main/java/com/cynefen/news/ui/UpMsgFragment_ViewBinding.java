/*
 * Connects an UpMsgFragment to its layout: the constructor looks up four required views by id and
 * casts them into the fragment's fields, and unbind nulls those fields.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.cynefen.news.R;

public class UpMsgFragment_ViewBinding implements Unbinder {

    private UpMsgFragment target;

    public UpMsgFragment_ViewBinding(UpMsgFragment target, View view) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRv'", RichRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mError = Utils.findRequiredViewAsType(view, R.id.error, "field 'mError'", TextView.class);
        target.mTvNoData = Utils.findRequiredViewAsType(view, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        UpMsgFragment target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRefreshLayout = null;
        target.mError = null;
        target.mTvNoData = null;
    }
}
