/*
 * Draws its text over a rounded rectangle in its own colours, in place of normal span rendering.
 * getSize reserves the text width plus horizontalPadding. draw centres the font's box vertically
 * in the line, extends the rectangle by verticalPadding above and below, and restores the paint
 * colour afterwards so later text keeps its own colour.
 */
package com.mivaro.live2.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {

    private int textColor;
    private int backgroundColor;
    private float horizontalPadding;
    private float verticalPadding;
    private float cornerRadius;


    public RoundBackgroundSpan(int textColor, int backgroundColor, float cornerRadius, float horizontalPadding, float verticalPadding) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();

        // Example: top 0, bottom 40 and a 30-high font box give bottomDiff 5, so the box spans 5
        // to 35 and the baseline sits one font-bottom above 35.
        float bottomDiff = (bottom - top - (paint.getFontMetrics().bottom - paint.getFontMetrics().top)) / 2;
        float bottomY = bottom - bottomDiff;

        float textY = bottomY - paint.getFontMetrics().bottom;

        // The width is the text plus horizontalPadding, matching getSize, and the text starts half
        // the padding in, splitting the padding evenly on both sides.
        RectF rectF = new RectF(x, bottomDiff + top - verticalPadding, paint
                .measureText(text, start, end) + x + horizontalPadding, bottomY + verticalPadding);


        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + horizontalPadding / 2, textY, paint);

        paint.setColor(color);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + horizontalPadding);
    }
}
