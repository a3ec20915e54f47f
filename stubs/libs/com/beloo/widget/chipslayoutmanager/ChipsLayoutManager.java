// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served): lays chips out in rows that wrap.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Places items left to right in rows, starting a new row when the next item would not fit or the row
 * already holds the maximum number of items, and stacks the rows downwards; the list scrolls
 * vertically. Within its row an item is placed by the vertical part of its gravity. With
 * {@link #STRATEGY_FILL_VIEW} the items of a row are widened evenly to fill it.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Items fill rows, and rows stack downwards: the only orientation laid out here. */
    public static final int HORIZONTAL = 1;
    /** Items keep their own widths, packed to the left. */
    public static final int STRATEGY_DEFAULT = 1;
    /** The row's spare width is shared out evenly to widen its items. */
    public static final int STRATEGY_FILL_VIEW = 2;

    private final int mChildGravity;
    private final boolean mScrollingEnabled;
    private final int mMaxViewsInRow;
    private final IChildGravityResolver mGravityResolver;
    private final int mRowStrategy;
    private final boolean mStrategyOnLastRow;

    /** The decorated bounds of every item, in content coordinates (before scrolling). */
    private final List<Rect> mFrames = new ArrayList<>();
    private int mContentHeight;
    private int mScrollOffset;

    private ChipsLayoutManager(Builder builder) {
        mChildGravity = builder.mChildGravity;
        mScrollingEnabled = builder.mScrollingEnabled;
        mMaxViewsInRow = builder.mMaxViewsInRow;
        mGravityResolver = builder.mGravityResolver;
        mRowStrategy = builder.mRowStrategy;
        mStrategyOnLastRow = builder.mStrategyOnLastRow;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mFrames.clear();
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        computeFrames(recycler, state.getItemCount());
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mScrollOffset + dy, mContentHeight - getHeight()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        fill(recycler);
        return consumed;
    }

    /** Measures every item at its own size and works out the rows. */
    private void computeFrames(RecyclerView.Recycler recycler, int count) {
        int rowWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int[] widths = new int[count];
        int[] heights = new int[count];
        Rect[] margins = new Rect[count];
        mFrames.clear();
        int top = getPaddingTop();
        int rowStart = 0;
        int used = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            margins[i] = new Rect(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            widths[i] = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            heights[i] = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            removeAndRecycleView(view, recycler);
            if (i > rowStart && (used + widths[i] > rowWidth || i - rowStart >= mMaxViewsInRow)) {
                top += placeRow(rowStart, i, top, rowWidth, false, widths, heights, margins);
                rowStart = i;
                used = 0;
            }
            used += widths[i];
        }
        top += placeRow(rowStart, count, top, rowWidth, true, widths, heights, margins);
        mContentHeight = top + getPaddingBottom();
    }

    /**
     * Adds the frames of items {@code from} to {@code to} (exclusive) as one row at {@code top}.
     *
     * @return the row's height
     */
    private int placeRow(int from, int to, int top, int rowWidth, boolean lastRow,
                         int[] widths, int[] heights, Rect[] margins) {
        int count = to - from;
        int used = 0;
        int rowHeight = 0;
        for (int i = from; i < to; i++) {
            used += widths[i];
            rowHeight = Math.max(rowHeight, heights[i]);
        }
        boolean fill = mRowStrategy == STRATEGY_FILL_VIEW && (!lastRow || mStrategyOnLastRow);
        int spare = fill ? Math.max(0, rowWidth - used) : 0;
        int x = getPaddingLeft();
        for (int k = 0; k < count; k++) {
            int i = from + k;
            int width = widths[i] + spare / count + (k < spare % count ? 1 : 0);
            int gravity = mGravityResolver != null ? mGravityResolver.getItemGravity(i) : mChildGravity;
            int y = top;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    y += (rowHeight - heights[i]) / 2;
                    break;
                case Gravity.BOTTOM:
                    y += rowHeight - heights[i];
                    break;
                default:
                    break;
            }
            Rect margin = margins[i];
            mFrames.add(new Rect(x + margin.left, y + margin.top, x + width - margin.right,
                    y + heights[i] - margin.bottom));
            x += width;
        }
        return rowHeight;
    }

    /** Lays out, at their row sizes, the items that show at the current scroll offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int visibleTop = mScrollOffset;
        int visibleBottom = getHeightMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : mScrollOffset + getHeight();
        Rect insets = new Rect();
        for (int i = 0; i < mFrames.size(); i++) {
            Rect frame = mFrames.get(i);
            if (frame.bottom < visibleTop || frame.top > visibleBottom) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, frame.width() - insets.left - insets.right),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, frame.height() - insets.top - insets.bottom),
                            View.MeasureSpec.EXACTLY));
            layoutDecorated(view, frame.left, frame.top - mScrollOffset, frame.right, frame.bottom - mScrollOffset);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    public static final class Builder {

        private int mChildGravity = Gravity.CENTER_VERTICAL;
        private boolean mScrollingEnabled = true;
        private int mMaxViewsInRow = Integer.MAX_VALUE;
        private IChildGravityResolver mGravityResolver;
        private int mRowStrategy = STRATEGY_DEFAULT;
        private boolean mStrategyOnLastRow;

        private Builder() {
        }

        /**
         * The gravity of items within their row, for items the gravity resolver does not place.
         */
        public Builder setChildGravity(int gravity) {
            mChildGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            mScrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            if (maxViewsInRow < 1) {
                throw new IllegalArgumentException("maxViewsInRow must be at least 1: " + maxViewsInRow);
            }
            mMaxViewsInRow = maxViewsInRow;
            return this;
        }

        /**
         * Gives each item its own gravity within its row, instead of the child gravity.
         */
        public Builder setGravityResolver(IChildGravityResolver resolver) {
            mGravityResolver = resolver;
            return this;
        }

        /**
         * Only {@link #HORIZONTAL} (rows of items) is laid out by this stand-in.
         */
        public Builder setOrientation(int orientation) {
            if (orientation != HORIZONTAL) {
                throw new UnsupportedOperationException("ChipsLayoutManager stand-in lays out HORIZONTAL rows only");
            }
            return this;
        }

        /**
         * {@link #STRATEGY_DEFAULT} or {@link #STRATEGY_FILL_VIEW}.
         */
        public Builder setRowStrategy(int strategy) {
            if (strategy != STRATEGY_DEFAULT && strategy != STRATEGY_FILL_VIEW) {
                throw new UnsupportedOperationException("ChipsLayoutManager stand-in has no row strategy " + strategy);
            }
            mRowStrategy = strategy;
            return this;
        }

        /**
         * Whether the row strategy applies to the last row too (by default it keeps its items' widths).
         */
        public Builder withLastRow(boolean withLastRow) {
            mStrategyOnLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(this);
        }
    }
}
