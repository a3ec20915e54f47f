// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): a pull-to-refresh and load-more container.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows its content child (given in XML). Pulling the content down while it is at its top starts a
 * refresh; pulling it up while it is at its bottom, or scrolling it down to its bottom, starts a
 * load-more. Until the listener calls the matching finish method, the content stays moved aside and
 * a spinner shows in the gap.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private int mState = STATE_IDLE;
    private float mLastY;
    /** 1 while the content is pulled down, -1 while it is pulled up, 0 otherwise. */
    private int mDragDirection;

    /** Starts a load-more once a scroll leaves the content at its bottom. */
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = () -> {
        View content = getContent();
        if (content != null && canScroll(content, -1) && !canScroll(content, 1)) {
            startLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = Math.round(64 * density);
        mHeader = addSpinner(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL, density);
        mFooter = addSpinner(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /**
     * Whether load-more may start (on by default).
     */
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /**
     * Starts a refresh on the next frame, calling the refresh listener, unless an action is running.
     */
    public void autoRefresh() {
        post(this::startRefresh);
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * Ends a running refresh. The spinner shows no outcome, so {@code success} only informs callers'
     * own views.
     */
    @Override
    public void finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            mHeader.setVisibility(GONE);
            settle(0);
        }
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(true);
    }

    /**
     * Ends a running load-more. The spinner shows no outcome, so {@code success} only informs
     * callers' own views.
     */
    @Override
    public void finishLoadmore(boolean success) {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            mFooter.setVisibility(GONE);
            settle(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragDirection != 0 || startDrag(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (mState != STATE_IDLE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                // The content follows half the finger's travel, up to twice the trigger distance.
                float offset = (ev.getY() - mLastY) / 2;
                float max = 2f * mTriggerDistance;
                content.setTranslationY(mDragDirection > 0
                        ? Math.max(0, Math.min(offset, max)) : Math.min(0, Math.max(offset, -max)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean far = Math.abs(content.getTranslationY()) >= mTriggerDistance;
                boolean started = ev.getActionMasked() == MotionEvent.ACTION_UP && far
                        && (direction > 0 ? startRefresh() : direction < 0 && startLoadmore());
                if (!started) {
                    settle(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Decides from a move to {@code y} whether the content starts being pulled; if so, {@code y}
     * becomes the origin of the pull.
     */
    private boolean startDrag(float y) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        float dy = y - mLastY;
        if (dy > mTouchSlop && mRefreshListener != null && !canScroll(content, -1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadmore && mLoadmoreListener != null && !canScroll(content, 1)) {
            mDragDirection = -1;
        } else {
            return false;
        }
        mLastY = y;
        return true;
    }

    private boolean startRefresh() {
        if (mState != STATE_IDLE) {
            return false;
        }
        mState = STATE_REFRESHING;
        mHeader.setVisibility(VISIBLE);
        settle(mTriggerDistance);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    private boolean startLoadmore() {
        if (mState != STATE_IDLE || !mEnableLoadmore || mLoadmoreListener == null) {
            return false;
        }
        mState = STATE_LOADING;
        mFooter.setVisibility(VISIBLE);
        settle(-mTriggerDistance);
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    private void settle(float translationY) {
        View content = getContent();
        if (content != null) {
            content.animate().translationY(translationY).setDuration(200).start();
        }
    }

    /** The first child that is not one of the spinners. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private ProgressBar addSpinner(Context context, int gravity, float density) {
        ProgressBar spinner = new ProgressBar(context);
        int size = Math.round(32 * density);
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.topMargin = params.bottomMargin = (mTriggerDistance - size) / 2;
        spinner.setVisibility(GONE);
        addView(spinner, params);
        return spinner;
    }

    /**
     * Whether {@code view}, or the scrolling view it wraps, can scroll further in
     * {@code direction} (negative: up).
     */
    private static boolean canScroll(View view, int direction) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView || !(view instanceof ViewGroup)) {
            return view.canScrollVertically(direction);
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }
}
