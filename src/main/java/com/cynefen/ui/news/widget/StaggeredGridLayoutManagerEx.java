package com.cynefen.ui.news.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The app's staggered grid layout manager with spanCount spans in the given orientation.
 */
public class StaggeredGridLayoutManagerEx extends StaggeredGridLayoutManager {

    public StaggeredGridLayoutManagerEx(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
