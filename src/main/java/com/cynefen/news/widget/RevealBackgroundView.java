package com.cynefen.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background view that is revealed from a point; screens that animate with it implement
 * {@link OnStateChangeListener}.
 */
public class RevealBackgroundView extends View {

    /**
     * Told about the reveal's progress: state 0 before it starts, 1 while the fill grows and 2
     * once the view is fully revealed.
     */
    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    public RevealBackgroundView(Context context) {
        super(context);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
