// Stand-in for recyclerview-itemdecoration (com.github.magiepooh.recycleritemdecoration, not served): drawable dividers per view type.
package com.github.magiepooh.recycleritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable, as tall as its intrinsic height, below every row of the view types it was given,
 * and optionally above the first row and below the last row (the last drawable then replaces the
 * row's type divider).
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<Drawable> mTypeDividers;
    private final Drawable mFirst;
    private final Drawable mLast;

    private VerticalItemDecoration(SparseArray<Drawable> typeDividers, Drawable first, Drawable last) {
        mTypeDividers = typeDividers;
        mFirst = first;
        mLast = last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int viewType = parent.getChildViewHolder(view).getItemViewType();
        outRect.set(0, heightOf(topDivider(position)), 0,
                heightOf(bottomDivider(position, state.getItemCount(), viewType)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int translation = Math.round(child.getTranslationY());
            Drawable top = topDivider(position);
            if (top != null) {
                int bottom = child.getTop() - params.topMargin + translation;
                top.setBounds(left, bottom - heightOf(top), right, bottom);
                top.draw(c);
            }
            Drawable below = bottomDivider(position, count, parent.getChildViewHolder(child).getItemViewType());
            if (below != null) {
                int topEdge = child.getBottom() + params.bottomMargin + translation;
                below.setBounds(left, topEdge, right, topEdge + heightOf(below));
                below.draw(c);
            }
        }
    }

    private Drawable topDivider(int position) {
        return position == 0 ? mFirst : null;
    }

    private Drawable bottomDivider(int position, int itemCount, int viewType) {
        if (mLast != null && position == itemCount - 1) {
            return mLast;
        }
        return mTypeDividers.get(viewType);
    }

    private static int heightOf(Drawable drawable) {
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
    }

    public static class Builder {

        private final Context mContext;
        private final SparseArray<Drawable> mTypeDividers = new SparseArray<>();
        private Drawable mFirst;
        private Drawable mLast;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * Draws {@code drawableRes} below every row of {@code viewType}.
         */
        public Builder type(int viewType, @DrawableRes int drawableRes) {
            mTypeDividers.put(viewType, ContextCompat.getDrawable(mContext, drawableRes));
            return this;
        }

        /**
         * Draws {@code drawableRes} above the first row.
         */
        public Builder first(@DrawableRes int drawableRes) {
            mFirst = ContextCompat.getDrawable(mContext, drawableRes);
            return this;
        }

        /**
         * Draws {@code drawableRes} below the last row instead of its type divider.
         */
        public Builder last(@DrawableRes int drawableRes) {
            mLast = ContextCompat.getDrawable(mContext, drawableRes);
            return this;
        }

        public VerticalItemDecoration create() {
            return new VerticalItemDecoration(mTypeDividers.clone(), mFirst, mLast);
        }
    }
}
