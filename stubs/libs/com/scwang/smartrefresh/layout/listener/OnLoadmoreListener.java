// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /**
     * Called when a load-more starts; the listener ends it with {@link RefreshLayout#finishLoadmore(boolean)}.
     */
    void onLoadmore(RefreshLayout refreshLayout);
}
