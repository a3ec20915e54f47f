// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout handed to the refresh and load-more listeners, so they can end the action.
 */
public interface RefreshLayout {

    /**
     * Ends a running refresh.
     *
     * @param success whether the refresh worked
     */
    void finishRefresh(boolean success);

    /**
     * Ends a running load-more as a success.
     */
    void finishLoadmore();

    /**
     * Ends a running load-more.
     *
     * @param success whether the load worked
     */
    void finishLoadmore(boolean success);
}
