/*
 * Draws a horizontal bar from two bitmap resources: the background stretched over the whole view,
 * then the foreground over a width proportional to progress. setProgress stores the value and
 * invalidates so onDraw repaints.
 */
package com.selterel.view.mediagesture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SimpleProgressBar extends View {
    public SimpleProgressBar(Context context) {
        super(context);
        initBitmaps();
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps();
    }

    private Bitmap backgroundBitmap;
    private Bitmap progressBitmap;

    private void initBitmaps() {
        Resources resources = getResources();
        backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.mediagres_video_num_bg);
        progressBitmap = BitmapFactory.decodeResource(resources, R.drawable.mediagres_video_num_front);
    }

    private Paint paint;

    /**
     * Created once and reused by every draw.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        return paint;
    }

    private float progress;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = getPaint();
        Rect src = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(backgroundBitmap, src, dst, paint);

        src = new Rect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
        // The whole foreground bitmap is scaled into the filled part rather than cropped: width
        // 200 and progress 0.4 give an 80 px wide rectangle. Progress is used as given, so values
        // outside 0..1 are not limited here.
        dst = new Rect(0, 0, (int) (progress * getWidth()), getHeight());
        canvas.drawBitmap(progressBitmap, src, dst, paint);
    }

    public void setProgress(float p) {
        progress = p;
        invalidate();
    }
}
