/*
 * Shows a TextView with a progress ring along its edge: a white 2 dp arc that starts at 12 o'clock
 * and sweeps clockwise in proportion to a 0–100 percentage.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class PercentTextView extends TextView {

    private Paint arcPaint;
    private int strokeWidth;
    private int loadingPercent;
    private RectF arcBounds;

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PercentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = (int) (2 * density);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(0xFFFFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (arcBounds != null && loadingPercent > 0) {
            // Integer math sets the sweep, e.g. 25 gives 90° and 33 gives 118°.
            canvas.drawArc(arcBounds, -90, loadingPercent * 360 / 100, false, arcPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // Inset by half the stroke width so the stroke, which is centred on the path, stays
            // inside the view.
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, 
                    getWidth() - strokeWidth / 2, 
                    getHeight() - strokeWidth / 2);
        }
    }

    public void setLoadingPercent(int percent) {
        // Out-of-range values are ignored and unchanged ones cause no redraw; postInvalidate lets
        // this be called off the UI thread.
        if (percent > 100 || percent < 0)
            return;

        if(this.loadingPercent != percent) {
            this.loadingPercent = percent;
            postInvalidate();
        }
    }

    public void setPaintColor(int color) {
        // No redraw is requested, so the new colour appears at the next draw.
        if(arcPaint != null)
            arcPaint.setColor(color);
    }
}
