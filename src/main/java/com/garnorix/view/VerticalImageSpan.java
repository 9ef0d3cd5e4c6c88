/*
 * Draws an inline image centred on the text's vertical middle; getSize widens the line's metrics
 * to fit the image, and draw places it by the same centre.
 */
package com.garnorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the text line instead of on the baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Centres the image on the font's middle, so a taller image grows the line evenly.
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            // ascent is negative, so with ascent -30 and descent 10 the centre is -10; a 60 px
            // image then gives ascent -40 and descent 20.
            int centerY = (fontFm.ascent + fontFm.descent) / 2;
            int halfHeight = rect.height() / 2;
            fm.ascent = Math.min(fontFm.ascent, centerY - halfHeight);
            fm.top = fm.ascent;
            fm.descent = Math.max(fontFm.descent, centerY + halfHeight);
            fm.bottom = fm.descent;
        }
        // The width is the drawable's right bound, so its bounds are expected to start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
        // y is the baseline: at y = 100, with centre -10 and half height 30, the image's top lands
        // at 60 and it spans 60 to 120.
        int transY = y + (fontFm.ascent + fontFm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
