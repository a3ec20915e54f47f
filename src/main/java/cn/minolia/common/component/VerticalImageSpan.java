/*
 * Centres a drawable vertically on a text line when the drawable and the font differ in height.
 */
package cn.minolia.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // Grows the line metrics to the drawable's height, centred on the baseline; e.g. drawable
        // 40, font 20: top=15, bottom=25, so ascent=-25 and descent=15, a 40-pixel line.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width reserved for the span is the right edge of the drawable's bounds.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        //计算y方向的位移
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        // save/restore keep this translation from shifting later drawing on the canvas.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
