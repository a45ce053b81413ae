/*
 * Draws a single vertical line, set by setLine, underneath this layout's children. Until setLine
 * is called, nothing extra is drawn.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带竖线的线性布局
 */
public class LineLinearLayout extends LinearLayout {

    private int lineX, lineY, lineBottomMargin;
    private Paint linePaint;

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The Paint is created only on the first call, so a colour passed later is ignored; the value
     * is used directly as an ARGB colour.
     */
    public void setLine(int x, int y, int margin, int colorResId) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(colorResId);
        }
        lineX = x;
        lineY = y;
        lineBottomMargin = margin;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 画竖线
        if (linePaint != null && getHeight() > lineBottomMargin) {
            canvas.drawLine(lineX, lineY, lineX, getHeight() - lineBottomMargin, linePaint);
        }
        super.dispatchDraw(canvas);
    }
}
