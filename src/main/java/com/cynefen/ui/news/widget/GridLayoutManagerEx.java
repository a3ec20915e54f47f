package com.cynefen.ui.news.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app's vertical grid layout manager with spanCount columns.
 */
public class GridLayoutManagerEx extends GridLayoutManager {

    public GridLayoutManagerEx(Context context, int spanCount) {
        super(context, spanCount);
    }
}
