package com.selterel.views.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of text, at its own size or at the given one, centred on the line.
 */
public class DrawableSpan extends ReplacementSpan {

    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public DrawableSpan(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        // The bounds are set on the drawable object itself, so anything else drawing the same
        // drawable gets this size too.
        drawable.setBounds(0, 0, width, height);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the width is reported and fm is left as it is, so the line height comes from the
        // text.
        return drawable.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        canvas.save();
        // Centres on the line box: top 0, bottom 40 and height 24 give an offset of 8.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
