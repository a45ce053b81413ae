/*
 * Frame-by-frame loading animation drawn centered in the view. Bitmaps are loaded on an
 * IO-scheduler thread: each is taken from the BitmapUtil2 cache under resourcePrefix plus its
 * index, or decoded and cached on a miss. Meanwhile onDraw polls every 100 ms until the first
 * frame exists. Each draw shows the next frame at most once per 90 ms and schedules another
 * redraw. Drawing stops while the view is hidden, invisible or gone.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.BitmapUtil2;

import cn.calvavel.ptrlayout.DisplayUtil;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LoadingView extends View {

    private Bitmap[] frames;

    private String resourcePrefix = "";

    private Paint paint;
    private long lastFrameTime;
    private int lastFrame;
    private int currentFrame;

    //flag if showing is paused, default false;
    private boolean hidden = false;

    private int[] frameResIds = {};

    public LoadingView(Context context) {
        super(context);
        loadFrames();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFrames();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFrames();
    }

    private void loadFrames(){
        if (isInEditMode()){
            return;
        }
        paint = new Paint();
        // The work runs off the UI thread, so frames may still be null or only partly filled when
        // onDraw first runs.
        Observable.just(1).observeOn(Schedulers.io()).subscribe(new SafeSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Frames are decoded toward a target of 135 by 90 dp.
                int width = DisplayUtil.dp2px(getContext(), 135);
                int height = DisplayUtil.dp2px(getContext(), 90);
                frames = new Bitmap[4];
                int len = frameResIds.length;
                for (int i = 0; i < len; i++) {
                    Bitmap bitmap = BitmapUtil2.getInstance().getBitmap(resourcePrefix + i);
                    // A recycled cached bitmap is treated like a cache miss and decoded again.
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = DisplayUtil.decodeBitmap(getResources(), frameResIds[i], height, width);
                        BitmapUtil2.getInstance().putBitmap(2, resourcePrefix + i, bitmap);
                    }
                    frames[i] = bitmap;
                }

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long currentTime;
        // When this check fails no redraw is posted, so the animation loop stops until the view is
        // drawn again.
        if (!hidden
                &&
                getVisibility() != View.INVISIBLE
                &&
                getVisibility() != View.GONE) {
            //动画播放所需的图片数组还未初始化初始化
            if (frames == null || frames[0] == null) {
                postInvalidateDelayed(100);
                return;
            }

            currentTime = System.currentTimeMillis();
            //每帧显示间隔固定90ms
            if (currentTime - lastFrameTime < 90) {
                currentFrame = lastFrame;
            } else {
                lastFrameTime = currentTime;
            }

            Bitmap currentBitmap = frames[currentFrame];
            if (currentBitmap == null || currentBitmap.isRecycled()) {
                postInvalidateDelayed(100);
            } else {
                // Centering example: a 300 px wide view with a 120 px bitmap draws it at left 90.
                int w = currentBitmap.getWidth();
                int h = currentBitmap.getHeight();

                //居中
                canvas.drawBitmap(currentBitmap, this.getWidth() / 2 - w / 2, this.getHeight() / 2 - h / 2, paint);
                lastFrame = currentFrame;
                // The index wraps modulo the length of the frames array.
                currentFrame = (currentFrame + 1) % (frames.length);

                postInvalidateDelayed(100);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE pauses drawing. changedView may be an ancestor, so hiding a
        // parent pauses the animation too.
        this.hidden = visibility != VISIBLE;
    }

}
