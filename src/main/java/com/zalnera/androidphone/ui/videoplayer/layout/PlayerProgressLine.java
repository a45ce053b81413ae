/*
 * Scrolls an arrow bitmap across the view in an endless loop, drawing a second copy on the left
 * while the first is leaving on the right. The real time between frames is added into elapsed, and
 * scrollOffset turns that into a position that wraps every view width. easeOffset then bends the
 * position along a sine curve before the bitmap is drawn, and onDraw invalidates itself so frames
 * follow back to back.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.R;

public class PlayerProgressLine extends View {
    public PlayerProgressLine(Context context) {
        this(context, null);
    }

    public PlayerProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Moves one view width per 1200 ms of elapsed time, shifted by start and wrapped with %. The
     * result stays negative while offset + start is below zero.
     */
    private float scrollOffset(float start) {
        offset = elapsed / 1200f;
        offset = getWidth() * offset;
        return (offset + start) % getWidth();
    }

    private void init() {
        offset = 0;
        elapsed = 0;
        lastTime = System.currentTimeMillis();
        density = getResources().getDisplayMetrics().density;

        src = BitmapFactory.decodeResource(getResources(), R.drawable.arrowline);
        matrix = new Matrix();
        // The source arrow is narrowed to 90% of its width. The width field below holds this
        // scaled bitmap width, not the view's width.
        matrix.postScale(0.9f, 1.0f);
        bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        width = bitmap.getWidth();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // Maps a linear position onto a sine-eased x coordinate for the arrow bitmap.
    private float easeOffset(float x) {
        // With x = -width the result is sin(0.1π)·0 - width, so the arrow starts fully off the
        // left edge. With x = view width the result is sin(0.6π)·(view width + width) - width.
        return (float) Math.sin((width + x) / (getWidth() + width) * Math.PI / 2 + 0.1 * Math.PI) * (width + x) - width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long thistime = System.currentTimeMillis();
        elapsed += thistime - lastTime;
        lastTime = thistime;
        float x = scrollOffset(-width);
        float x2 = scrollOffset(0);
        // Here x2 has wrapped past the view width but x has not, so the arrow is drawn at its exit
        // position and again one bitmap width left of the wrapped position.
        if (x > x2) {
            canvas.drawBitmap(bitmap, easeOffset(x), 0, paint);
            canvas.drawBitmap(bitmap, easeOffset(x2 - width), 0, paint);
        } else {
            canvas.drawBitmap(bitmap, easeOffset(x), 0, paint);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the spec sizes but never lets the height go below 20 dp.
        if (h < 20 * density)
            h = (int) density * 20;
        setMeasuredDimension(w, h);
    }

    private long lastTime;
    private long elapsed;
    private float offset;
    private float width;
    private Bitmap src, bitmap;
    private Matrix matrix;
    private Paint paint;
    private Paint paint2;
    private float density;
    private Context context;
}
