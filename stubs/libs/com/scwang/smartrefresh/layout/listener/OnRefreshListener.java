// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * Called when a refresh starts; the listener ends it with {@link RefreshLayout#finishRefresh(boolean)}.
     */
    void onRefresh(RefreshLayout refreshLayout);
}
