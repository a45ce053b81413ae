/*
 * Plays a looping four-frame loading animation: onDraw sets the current frame as the image bitmap
 * and schedules another draw 100 ms later. The frames sit in a static array that every instance
 * shares, so construction only asks for loads into slots that are empty or recycled. Visibility
 * changes and release() set a flag that makes onDraw skip frames while still scheduling the next
 * draw.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.Util;

public class LoadingView extends ImageView {
    /**
     * Static, so every LoadingView reuses the same frames; a null or recycled slot is requested
     * again by the next init().
     */
    private static Bitmap[] animArr = new Bitmap[4];
    private long lastTime;
    private Paint mPaint;
    private int currentAnimIndex;
    private int lastAnimIndex;
    private String key = "loading";
    private boolean toRelease = false;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        mPaint = new Paint();
        int height = Util.dp2px(getContext(), 135);
        int width = Util.dp2px(getContext(), 90);
        for (int i = 0; i < animArr.length; i++) {
            if (animArr[i] != null && !animArr[i].isRecycled()) {
                continue;
            }
            // Each request covers one slot, i, with the frame sized 90 by 135 dp in pixels, and
            // passes the shared array along with it.
            YoyoExt.getInstance().getYoyoAgent().getLoadBitmapFromResl(resouce[i], i, width, height, animArr);
        }
    }

    /**
     * Already set when init() runs, since instance field initializers execute right after super()
     * and before the rest of each constructor body.
     */
    private int[] resouce = {
            R.drawable.img_loading_1,
            R.drawable.img_loading_2,
            R.drawable.img_loading_3,
            R.drawable.img_loading_4,
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (toRelease || getVisibility() == View.INVISIBLE || getVisibility() == View.GONE) {
            postInvalidateDelayed(100);
            return;
        }
        if (animArr == null || animArr[0] == null) {
            postInvalidateDelayed(100);
            return;
        }

        long now = System.currentTimeMillis();
        // Frames advance at most once per 90 ms: an extra draw inside that window shows the last
        // frame again instead of skipping ahead.
        if (now - lastTime < 90) {
            currentAnimIndex = lastAnimIndex;
        } else {
            lastTime = now;
        }
        Bitmap bmp = animArr[currentAnimIndex];
        if (bmp == null || bmp.isRecycled()) {
            postInvalidateDelayed(100);
            return;
        }
        setImageBitmap(bmp);
        lastAnimIndex = currentAnimIndex;
        // Wraps after the last slot, so frames run 0, 1, 2, 3, 0.
        currentAnimIndex = (++currentAnimIndex) % animArr.length;
        postInvalidateDelayed(100);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        toRelease = !(visibility == View.VISIBLE);
    }

    public void release() {
        toRelease = true;
    }
}
