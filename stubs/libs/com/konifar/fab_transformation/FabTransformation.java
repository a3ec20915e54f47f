// Stand-in for FabTransformation (not served): a cross-fade between the floating action button
// and the view it turns into, instead of the library's reveal animation.
package com.konifar.fab_transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class FabTransformation {
    private static final long DEFAULT_DURATION = 300;

    public interface OnTransformListener {
        void onStartTransform();

        void onEndTransform();
    }

    private final View mFab;
    private long mDuration = DEFAULT_DURATION;
    private OnTransformListener mListener;

    private FabTransformation(View fab) {
        mFab = fab;
    }

    public static FabTransformation with(View fab) {
        return new FabTransformation(fab);
    }

    public FabTransformation duration(long duration) {
        mDuration = duration;
        return this;
    }

    public FabTransformation setListener(OnTransformListener listener) {
        mListener = listener;
        return this;
    }

    /** Hides the button and shows target. */
    public void transformTo(View target) {
        swap(mFab, target);
    }

    /** Hides target and shows the button again. */
    public void transformFrom(View target) {
        swap(target, mFab);
    }

    /** Shrinks and fades out hide while show fades in; hide ends INVISIBLE with its look restored. */
    private void swap(View hide, View show) {
        show.setAlpha(0f);
        show.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(hide, View.ALPHA, 0f),
                ObjectAnimator.ofFloat(hide, View.SCALE_X, 0f),
                ObjectAnimator.ofFloat(hide, View.SCALE_Y, 0f),
                ObjectAnimator.ofFloat(show, View.ALPHA, 1f));
        set.setDuration(mDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onStartTransform();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hide.setVisibility(View.INVISIBLE);
                hide.setAlpha(1f);
                hide.setScaleX(1f);
                hide.setScaleY(1f);
                if (mListener != null) {
                    mListener.onEndTransform();
                }
            }
        });
        set.start();
    }
}
