package com.selterel.views.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws a view, laid out at the given size, in place of text, centred on the line.
 */
public class ViewSpan extends ReplacementSpan {

    private final View view;
    private final int width;
    private final int height;

    public ViewSpan(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        // Measured and laid out once here at the exact size; nothing here lays it out again.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    public View getView() {
        return view;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left as it is, so the line height comes from the text.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        canvas.save();
        // Centred on the line: top 10, bottom 50 and height 20 draw at 10 + 10 = 20.
        canvas.translate(x, top + (bottom - top - height) / 2);
        view.draw(canvas);
        canvas.restore();
    }
}
