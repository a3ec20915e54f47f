/*
 * Resets a view's alpha, scale, translation and rotation to identity, moves its pivot to the
 * centre of its measured size, and clears the interpolator on its ViewCompat animator, so a reused
 * view starts from a neutral state.
 */
package cn.minolia.richrecyclerview.animators.internal;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHelper {

  /**
   * 清除掉View的所有的属性设置
   *
   * @param view 需要清除的View
   */
  public static void clear(View view) {
    ViewCompat.setAlpha(view, 1);
    ViewCompat.setScaleY(view, 1);
    ViewCompat.setScaleX(view, 1);
    ViewCompat.setTranslationY(view, 0);
    ViewCompat.setTranslationX(view, 0);
    ViewCompat.setRotation(view, 0);
    ViewCompat.setRotationY(view, 0);
    ViewCompat.setRotationX(view, 0);
    ViewCompat.setPivotY(view, view.getMeasuredHeight()/2);
    ViewCompat.setPivotX(view, view.getMeasuredWidth()/2);
    ViewCompat.animate(view).setInterpolator(null);
  }
}
