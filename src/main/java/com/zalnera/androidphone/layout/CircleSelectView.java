package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round colour swatch: a disc of its inner colour, ringed in white while it is selected.
 */
public class CircleSelectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int innerColor = Color.WHITE;

    public CircleSelectView(Context context) {
        super(context);
    }

    public CircleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerColor(int color) {
        innerColor = color;
        invalidate();
    }

    public int getInnerColor() {
        return innerColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // onDraw depends on the selection, so the swatch is redrawn.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fits the smaller side. A 60 x 40 px view gets radius 20.
        float radius = Math.min(cx, cy);
        // The ring is a sixth of the radius. For a 60 x 60 px view that is a radius of 30, a ring
        // of 5 and an inner disc of 25.
        float ring = radius / 6f;
        // When not selected, only the inner disc is drawn. The ring's width stays transparent, so
        // the swatch keeps its size between the two states.
        if (isSelected()) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setColor(innerColor);
        canvas.drawCircle(cx, cy, radius - ring, paint);
    }
}
