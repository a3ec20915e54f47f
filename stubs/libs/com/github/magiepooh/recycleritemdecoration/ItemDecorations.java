// Stand-in for recyclerview-itemdecoration (com.github.magiepooh.recycleritemdecoration, not served): builder entry point.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;

public final class ItemDecorations {

    private ItemDecorations() {
    }

    /**
     * Starts a divider decoration for a vertical list.
     */
    public static VerticalItemDecoration.Builder vertical(Context context) {
        return new VerticalItemDecoration.Builder(context);
    }
}
