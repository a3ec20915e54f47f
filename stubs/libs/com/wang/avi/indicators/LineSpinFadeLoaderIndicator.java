// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): the ring of fading lines animation.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wang.avi.Indicator;

/**
 * Eight short bars in a ring; the brightest bar steps round once per loop and the ones behind it fade.
 */
public class LineSpinFadeLoaderIndicator extends Indicator {

    private static final int LINES = 8;

    private final RectF mLine = new RectF();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float halfWidth = radius / 10f;
        mLine.set(cx - halfWidth, cy - radius, cx + halfWidth, cy - radius / 2.5f);
        int baseAlpha = paint.getAlpha();
        float head = getProgress() * LINES;
        for (int i = 0; i < LINES; i++) {
            // How many steps this bar trails the brightest one, 0 to LINES.
            float behind = ((head - i) % LINES + LINES) % LINES;
            paint.setAlpha(Math.round(baseAlpha * (1f - 0.75f * behind / LINES)));
            canvas.save();
            canvas.rotate(360f * i / LINES, cx, cy);
            canvas.drawRoundRect(mLine, halfWidth, halfWidth, paint);
            canvas.restore();
        }
        paint.setAlpha(baseAlpha);
    }
}
