/*
 * Draws a span's text in white on a rounded rectangle of the given color, in place of normal text
 * drawing. getSize stores the width as the text width plus twice the corner radius, and draw
 * reuses that stored width, so draw depends on getSize having run first for the same text.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.mivaro.sports.comment.util.DisplayUtil2;

/**
 * 圆角span
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int width;
    private int cornerRadius;
    private Context context;

    public RoundBackgroundSpan(Context context, int backgroundColor, int cornerRadius) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // The box spans from ascent to descent around the baseline y; text 40 px wide with a
        // radius of 6 gives a 52 px box.
        RectF rect = new RectF(x, y + paint.ascent(), x + width, y + paint.descent());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // text
        paint.setColor(Color.WHITE);
        // The text is drawn 2 dp smaller and centered horizontally within the box.
        paint.setTextSize(paint.getTextSize() - DisplayUtil2.dpToPx(context,2));
        int textWidth = (int) paint.measureText(text, start, end);
        float tx = x + (rect.width() - textWidth) / 2;

        canvas.drawText(text, start, end, tx, y - 2, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
        return width;
    }

}
