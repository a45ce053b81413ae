/*
 * Image span that falls back to plain text whenever its drawable is a BitmapDrawable with a
 * missing or recycled bitmap, both when drawing and when reporting its width.
 */
package com.zalnera.androidphone.emotion.textgif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.widget.text.span.BetterImageSpan;
import com.zalnera.android.util.LogUtils;

public class SafeImageSpan extends BetterImageSpan {

    public SafeImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    /**
     * Drawables other than BitmapDrawable always count as valid.
     */
    private boolean hasValidBitmap() {
        boolean result = true;
        if ((this.getDrawable() instanceof BitmapDrawable)) {
            result = ((BitmapDrawable) this.getDrawable()).getBitmap() != null && !((BitmapDrawable) this.getDrawable()).getBitmap().isRecycled();
        }

        return result;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!hasValidBitmap()) {
            // Draws the covered characters in place of the image, so the text stays readable.
            canvas.drawText(text, start, end, x, y, paint);
            LogUtils.error("bitmap has been recycled");
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (!hasValidBitmap()) {
            if (paint != null && text != null) {
                // The width must match what draw produces, so it is measured from the same
                // characters. Without a paint or text, the span takes no width.
                return (int) paint.measureText(text, start, end);
            } else {
                return 0;
            }
        } else {
            return super.getSize(paint, text, start, end, fm);
        }
    }
}
