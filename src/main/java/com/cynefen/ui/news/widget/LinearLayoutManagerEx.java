/*
 * Subclasses RecyclerView's LinearLayoutManager without changing its behaviour, passing each
 * constructor's arguments straight to the library.
 */
package com.cynefen.ui.news.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The app's linear layout manager for its lists.
 */
public class LinearLayoutManagerEx extends LinearLayoutManager {

    /**
     * Lays items out vertically and not reversed, the library's defaults.
     */
    public LinearLayoutManagerEx(Context context) {
        super(context);
    }

    public LinearLayoutManagerEx(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
