/*
 * Draws a circular progress indicator: a filled inner disc, then a full background ring, then an
 * arc in the ring color that sweeps clockwise from the top in proportion to progress over
 * maxProgress. Colors, ring width and the starting progress come from XML attributes when they are
 * present. setRingColors, setProgress and setProgressNotInUiThread change these at runtime and
 * request a redraw.
 */
package com.selterel.tga.clean.view.roomtast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.tga.R;

/**
 * Description :进度条
 */

public class CircleTaskView extends View {

    private final Paint paint;
    private final RectF arcBounds;
    // 如果XML文件中没有配置这些属性，那么使用默认的
    private int ringColor;
    private int ringBgColor;
    private int bgColor;
    private int maxProgress = 100;
    private int progress = 0;
    private float ringWidth = 10;
    private final Context context;

    public CircleTaskView(Context context) {
        this(context, null);
    }

    public CircleTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.arcBounds = new RectF();
        this.paint = new Paint();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, the colors keep their int
        // default of zero and the ring width stays at 10 pixels.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CircleProgressbar,
                    0, 0);

            //获取颜色和风格等属性
            ringWidth = a.getDimension(R.styleable.CircleProgressbar_ringWidth, 10);
            ringColor = a.getColor(R.styleable.CircleProgressbar_ringColor, 16711680);
            ringBgColor = a.getColor(R.styleable.CircleProgressbar_ringBgColor, 16777215);
            bgColor = a.getColor(R.styleable.CircleProgressbar_bgColor, 16777215);
            progress = a.getColor(R.styleable.CircleProgressbar_comboProgress, 0);
        }
    }

    public void setRingColors(@ColorInt int bgColor, @ColorInt int ringColor) {
        this.ringBgColor = bgColor;
        this.ringColor = ringColor;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A non-square view is drawn inside a square of the shorter side, anchored at the top left
        // corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        canvas.drawColor(Color.TRANSPARENT); //设置画布背景颜色

        /** 画最里面的大圆 */
        paint.setStyle(Paint.Style.FILL); //设置填充样式
        // The filled disc is inset by the full ring width so that it sits inside the ring.
        arcBounds.left = ringWidth;
        arcBounds.top = ringWidth;
        arcBounds.right = width - ringWidth;
        arcBounds.bottom = height - ringWidth;
        paint.setColor(bgColor); //设置画笔颜色
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // A stroke is centered on its path, so insetting by half the width puts the ring's outer
        // edge on the square's edge; for a 100 pixel square and width 10 the path runs from 5 to
        // 95 and the stroke covers 0 to 10 and 90 to 100.
        arcBounds.left = ringWidth / 2;
        arcBounds.top = ringWidth / 2;
        arcBounds.right = width - ringWidth / 2;
        arcBounds.bottom = height - ringWidth / 2;
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setColor(ringBgColor); //设置画笔颜色
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // The arc starts at -90 degrees, which is the top, and sweeps clockwise; progress 25 of
        // 100 gives 0.25, a 90 degree arc ending at the right side.
        float percent = (float) progress / (float) maxProgress;
        paint.setColor(ringColor); //设置画笔颜色
        canvas.drawArc(arcBounds, -90, 360 * percent, false, paint); //根据进度画圆弧
    }

    /**
     * No redraw is requested here, so a new maximum shows only at the next invalidate, for example
     * from setProgress.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this variant can be called from a
     * worker thread, unlike setProgress.
     */
    public void setProgressNotInUiThread(int progress){
        this.progress = progress;
        this.postInvalidate();
    }
}
