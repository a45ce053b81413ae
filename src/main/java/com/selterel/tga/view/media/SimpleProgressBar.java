/*
 * Draws a horizontal bar from two drawable bitmaps: the background stretched over the whole view,
 * and the foreground stretched into the left progress fraction of the width. setProgress stores
 * the fraction and invalidates, so the next onDraw repaints. Progress is used as given, with no
 * clamping.
 */
package com.selterel.tga.view.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.tga.R;

public class SimpleProgressBar extends View {
    private float progress;
    private Bitmap background;
    private Bitmap foreground;
    private Paint paint;

    public SimpleProgressBar(Context context) {
        super(context);
        loadBitmaps();
    }


    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
    }

    private void loadBitmaps() {
        Resources res = getResources();
        background = BitmapFactory.decodeResource(res, R.drawable.video_num_bg);
        foreground = BitmapFactory.decodeResource(res, R.drawable.video_num_front);
    }

    /**
     * Created on first draw and reused for every later draw.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = getPaint();

        // The whole source bitmap is scaled into the destination rectangle, so the image stretches
        // rather than crops.
        Rect paintRect = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(background, paintRect, rect, paint);

        paintRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
        // Example: progress 0.4 on a 200 px wide view fills 80 px, with the full foreground image
        // squeezed into that width.
        rect = new Rect(0, 0, (int) (progress * getWidth()), getHeight());
        canvas.drawBitmap(foreground, paintRect, rect, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
