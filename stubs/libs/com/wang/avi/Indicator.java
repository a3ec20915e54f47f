// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): an animated drawable of one loading animation.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A drawable that loops one animation. Subclasses draw one frame in {@link #draw(Canvas, Paint)}
 * from {@link #getProgress()}.
 */
public abstract class Indicator extends Drawable implements Animatable {

    private static final long CYCLE_MILLIS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public Indicator() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Where the loop is now, from 0 (inclusive) to 1 (exclusive).
     */
    protected float getProgress() {
        return mProgress;
    }

    /**
     * Draws the current frame inside {@link #getBounds()}.
     */
    public abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    @Override
    public void start() {
        if (mAnimator == null) {
            // Every subclass shares this single linear one-second loop exposed through
            // getProgress. In the library, each indicator builds its own animators in its abstract
            // onCreateAnimators.
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(CYCLE_MILLIS);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
