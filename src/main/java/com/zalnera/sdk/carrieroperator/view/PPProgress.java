/*
 * Animates a looping loading indicator of two dots that redraws itself about every 50 ms. init
 * fixes an 8dp cell size and records the start time. onDraw derives each frame from the time
 * elapsed since then, within an 800 ms cycle. onMeasure sizes the view from the cell size alone.
 */
package com.zalnera.sdk.carrieroperator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class PPProgress extends View {

    private Paint paint;
    private long startTime;
    private int cellWidth;
    private int cellHeight;

    public PPProgress(Context context) {
        this(context, null);
    }

    public PPProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {

        float density = getResources().getDisplayMetrics().density;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        cellWidth = (int) (8 * density);
        cellHeight = (int) (density * 8);

        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //offset
        canvas.translate(cellWidth / 2, 0);

        //范围
        int range = getWidth() - cellWidth;

        int h = getHeight();

        // t is the position within the 800 ms cycle. dis swings by up to a quarter cell along a
        // sine wave, so minR and maxR always add up to cellHeight. For example, at density 2
        // (cellHeight 16), t=200 gives dis=4, minR=12 and maxR=4.
        int t = (int) ((SystemClock.elapsedRealtime() - startTime) % 800);

        int dis = (int) (Math.sin(Math.PI * 2 * t / 800) * cellHeight / 4);

        int minR = cellHeight / 2 + dis;
        int maxR = cellHeight - minR;

        // The blue dot moves right over the first 400 ms and back over the rest, while the orange
        // dot mirrors it at range - size. The earlier translate by half a cell keeps both centers
        // inside the view.
        int size = t % 400 * range / 400;

        if (t> 400) size = range - size;

        // The larger dot is always drawn second, so it overlaps the smaller one.
        if (minR > maxR) {
            paint.setColor(0xFFFC9500);
            canvas.drawCircle(range - size, h / 2, maxR, paint);
            paint.setColor(0xFF0094EB);
            canvas.drawCircle(size, h / 2, minR, paint);
        } else {
            paint.setColor(0xFF0094EB);
            canvas.drawCircle(size, h / 2, minR, paint);
            paint.setColor(0xFFFC9500);
            canvas.drawCircle(range - size, h / 2, maxR, paint);
        }

        // Schedules the next frame, keeping the animation running for as long as the view is
        // drawn.
        postInvalidateDelayed(50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the view is 3 cells wide and 2 cells tall.
        setMeasuredDimension(3 * cellWidth, cellHeight * 2);
    }
}
