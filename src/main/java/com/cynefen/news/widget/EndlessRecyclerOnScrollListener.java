package com.cynefen.news.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a scroll down brings the list within VISIBLE_THRESHOLD items of its
 * end. After asking it waits until the item count changes (the page, or a loading row, was added
 * or removed) before it asks again, so one scroll gesture does not request a page many times.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager mLinearLayoutManager;
    /**
     * Item count when the last page was requested; -1 while no request is outstanding.
     */
    private int mRequestedAtCount = -1;
    private int mCurrentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        if (mRequestedAtCount != -1 && totalItemCount != mRequestedAtCount) {
            mRequestedAtCount = -1;
        }
        if (dy <= 0 || mRequestedAtCount != -1 || totalItemCount == 0) {
            return;
        }
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // E.g. with 20 items, positions 17 and beyond ask for more.
        if (lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            mRequestedAtCount = totalItemCount;
            mCurrentPage++;
            onLoadMore(mCurrentPage);
        }
    }

    /**
     * @param currentPage the number of the page asked for: 2 for the first call, as page 1 is the
     *                    one shown initially
     */
    public abstract void onLoadMore(int currentPage);
}
