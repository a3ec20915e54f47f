// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served): per-item gravity within its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {

    /**
     * The {@link android.view.Gravity} of the item at {@code position} within its row; its vertical
     * part places the item (no vertical part: top).
     */
    int getItemGravity(int position);
}
