package com.cynefen.news.widget.floor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cynefen.news.netsdk.model.CommentBase;

/**
 * Shows the replies a comment quotes as stacked floors, oldest on top. Each floor's bound drawable
 * encloses that floor and all floors above it, so floor 1 sits in the innermost frame and the last
 * floor in the outermost. More than MAX_SHOWN_FLOORS floors are collapsed to the first and last
 * ones around a tap-to-expand row.
 */
public class FloorView extends LinearLayout {

    private static final int MAX_SHOWN_FLOORS = 6;
    private static final int SHOWN_AT_EACH_END = 2;
    /**
     * Frames nest at most this deep, so long threads do not squeeze the text.
     */
    private static final int MAX_NESTING = 4;
    private static final int NEST_OFFSET_DP = 3;

    private Drawable mBoundDrawer;
    private final int mNestOffset;

    public FloorView(Context context) {
        this(context, null);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNestOffset = (int) (NEST_OFFSET_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBoundDrawer(Drawable drawable) {
        mBoundDrawer = drawable;
        invalidate();
    }

    public void init(SubComments subComments) {
        init(subComments, false);
    }

    /**
     * @param isBase64 whether each comment's text is Base64 of UTF-8 bytes
     */
    public void init(SubComments subComments, boolean isBase64) {
        // Every new set of replies starts collapsed when it is long; a tap expands only this set.
        subComments.setHiddenFloor(subComments.getFloorNum() > MAX_SHOWN_FLOORS);
        buildFloors(subComments, isBase64);
    }

    /**
     * Adds one row per floor. While the set is hidden, e.g. 10 floors show as floors 1, 2, the
     * expand row, 9 and 10.
     */
    private void buildFloors(SubComments subComments, boolean isBase64) {
        removeAllViews();
        int floorNum = subComments.getFloorNum();
        boolean hidden = subComments.getHiddenFloor();
        for (int floor = 0; floor < floorNum; floor++) {
            CommentBase comment = subComments.getCommentList().get(floor);
            if (hidden && floor >= SHOWN_AT_EACH_END && floor < floorNum - SHOWN_AT_EACH_END) {
                if (floor == SHOWN_AT_EACH_END) {
                    View hideView = SubFloorFactory.buildSubHideFloor(comment, this);
                    if (hideView != null) {
                        hideView.setOnClickListener(v -> {
                            subComments.setHiddenFloor(false);
                            buildFloors(subComments, isBase64);
                        });
                        addView(hideView);
                    }
                }
                continue;
            }
            View floorView = SubFloorFactory.buildSubFloor(comment, this, floor, isBase64);
            if (floorView != null) {
                addView(floorView);
            }
        }
        applyNesting();
    }

    /**
     * Insets the rows so that the frame of row i fits inside the frame of row i + 1: with 3 rows
     * and an offset of 3px, row 0 is inset 6px on every side, row 1 3px at the sides and row 2 not
     * at all.
     */
    private void applyNesting() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int inset = nestInset(i, count);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = inset;
            lp.rightMargin = inset;
            lp.topMargin = i == 0 ? inset : 0;
            child.setLayoutParams(lp);
        }
    }

    private int nestInset(int row, int count) {
        return Math.min(count - 1 - row, MAX_NESTING) * mNestOffset;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();
        if (mBoundDrawer != null && count > 0) {
            // Outermost frame first, so each inner frame is drawn over it. Frame i runs from its
            // inset below the top down to the bottom of row i.
            for (int i = count - 1; i >= 0; i--) {
                int inset = nestInset(i, count);
                mBoundDrawer.setBounds(getPaddingLeft() + inset, getPaddingTop() + inset,
                        getWidth() - getPaddingRight() - inset, getChildAt(i).getBottom());
                mBoundDrawer.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }
}
