/*
 * Replaces a run of text with a filled rounded box that has smaller white text centred in it.
 * getSize measures the run, adds one corner radius on each side and stores the result in the
 * textWidth field. draw then sizes the box from that stored field, so it relies on getSize having
 * measured the same run.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.mivaro.data.common.DisplayUtil2;

/**
 * @function 自定义的Span，
 *            主要用来使这里的横竖的和两边的都是圆弧，不是只有左右两边是圆弧。
 * */

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int color;
    private int cornerRadius;
    private int textWidth;
    private Context context;

    public RoundedBackgroundSpan(Context context, int backgroundColor, int cornerRadius) {
        super();
        this.color = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The box runs from the font's ascent to its descent around baseline y. Its width is the
        // textWidth field set by getSize, not the local declared below.
        RectF rect = new RectF(x, y + paint.ascent(), x + textWidth, y + paint.descent());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(Color.WHITE);
        // The supplied paint is changed in place: its colour becomes white and its text size drops
        // by 2dp before the text is measured and drawn.
        paint.setTextSize( paint.getTextSize()- DisplayUtil2.dpToPx(2,context));
        int textWidth = (int) paint.measureText(text, start, end);
        // This centres the text in the box. For example, a box 60 wide with text measuring 40
        // gives an offset of 10.
        float textL = (rect.width() - textWidth) / 2.0f;
        canvas.drawText(text, start, end, x + textL, y-2, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // For example, text measuring 40 with cornerRadius 8 reports a width of 56.
        textWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
        return textWidth;
    }


}
