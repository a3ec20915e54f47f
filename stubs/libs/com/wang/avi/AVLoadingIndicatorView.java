// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): a view that plays a loading Indicator.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.wang.avi.indicators.LineSpinFadeLoaderIndicator;

/**
 * Plays its {@link Indicator} (by default a white {@link LineSpinFadeLoaderIndicator}) while it is
 * shown and attached, scaled to a square that fits inside its padding.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 48;

    private Indicator mIndicator;
    private int mIndicatorColor = Color.WHITE;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub hands the attributes only to View and reads no indicator name or colour from
        // XML, so every view starts as a white LineSpinFadeLoaderIndicator. The library instead
        // reads its indicatorName and indicatorColor attributes and falls back to
        // BallPulseIndicator.
        setIndicator(new LineSpinFadeLoaderIndicator());
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            mIndicator.stop();
            mIndicator.setCallback(null);
        }
        mIndicator = indicator;
        indicator.setColor(mIndicatorColor);
        indicator.setCallback(this);
        updateBounds(getWidth(), getHeight());
        updateAnimation();
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        mIndicator.setColor(color);
    }

    public void show() {
        clearAnimation();
        setVisibility(VISIBLE);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    /**
     * Shows the view with a short fade-in.
     */
    public void smoothToShow() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        startAnimation(fadeIn);
        setVisibility(VISIBLE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        mIndicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicator.draw(canvas);
    }

    /** Runs the animation only while the view can be seen. */
    private void updateAnimation() {
        if (mIndicator == null) {
            return;
        }
        if (isAttachedToWindow() && isShown()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }

    /** Fits the indicator into the largest square centred inside the padding. */
    private void updateBounds(int w, int h) {
        int width = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        int side = Math.min(width, height);
        int left = getPaddingLeft() + (width - side) / 2;
        int top = getPaddingTop() + (height - side) / 2;
        mIndicator.setBounds(left, top, left + side, top + side);
    }
}
