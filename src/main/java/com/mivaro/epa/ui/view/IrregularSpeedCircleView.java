/*
 * Draws a ring split into two coloured arcs around a centred bitmap, and animates it by redrawing
 * itself about every 40 ms. init reads the sizes, colours and image from XML attributes and fixes
 * both drawing rectangles once, and onMeasure forces the view into a square. Each onDraw first
 * calls advance to move the two arc boundaries, then draws, then posts a message that the
 * main-thread handler turns into invalidate, which triggers the next onDraw. onDetachedFromWindow
 * clears pending messages so the loop stops.
 */
package com.mivaro.epa.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.example.ui.R;

public class IrregularSpeedCircleView extends View {
    float density;

    /**
     * 扇形（外环）大小
     */
    int diameter;
    /**
     * 内圆大小
     */
    int innerSize;
    /**
     * 外圈线宽
     */
    int ringSize;
    /**
     * 圈圈颜色
     */
    int irregularColor;
    int normalColor;
    RectF outerRect;
    RectF imageRect;

    /**
     * The irregular-coloured arc starts at startAngle, and the normal-coloured arc starts at
     * secondAngle; sweepAngle is the gap between them, recomputed by advance.
     */
    int startAngle = 0;
    int sweepAngle = 0;
    int secondAngle = 45;
    int step = 0;

    Bitmap image;

    public IrregularSpeedCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IrregularSpeedCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        density = dm.density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.irregularCircle);
        // The default image is decoded first, so a missing or zero imageId still leaves a bitmap
        // to draw.
        image = BitmapFactory.decodeResource(getResources(), R.drawable.efb);
        int count = a.getIndexCount();
        for(int i = 0;i<count;i++){
            int index = a.getIndex(i);
            if(index == R.styleable.irregularCircle_imageId){
                int id = a.getResourceId(index,0);
                if(id != 0){
                    image = BitmapFactory.decodeResource(getResources(), id);
                }
            }else if(index == R.styleable.irregularCircle_normalcolor){
                // The colour attributes are strings parsed by Color.parseColor; if an attribute is
                // absent, the colour stays 0, which is fully transparent.
                normalColor = Color.parseColor(a.getString(index));
            }else if(index == R.styleable.irregularCircle_irregularcolor){
                irregularColor = Color.parseColor(a.getString(index));
            }else if(index == R.styleable.irregularCircle_innerSize){
                // Adding 0.5 before the int cast rounds to the nearest pixel, so 10.6 becomes 11.
                innerSize = (int) (a.getDimension(index,0) + 0.5);
            }else if(index == R.styleable.irregularCircle_ringSize){
                ringSize = (int) (a.getDimension(index,0) + 0.5);
            }
        }

        // For example, innerSize 100 and ringSize 10 give diameter 120 and a 140-pixel view;
        // outerRect spans 10 to 130, so the ringSize-wide stroke centred on that oval stays inside
        // the view.
        diameter = innerSize + ringSize * 2 ;
        outerRect = new RectF(ringSize,ringSize,(diameter + ringSize),(diameter + ringSize));

        // The division is integer arithmetic before widening to float: 140 / 4 gives 35, so
        // imageRect spans 35 to 105, a centred square half the view's side.
        float left = (diameter + ringSize*2)/4;
        float friction = left * 2;
        imageRect = new RectF(left,left,left+friction,left+friction);
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        if(handler != null){
            // Removing queued messages ends the redraw loop; otherwise a pending message would
            // still call invalidate after detaching.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringSize);
        // The first arc runs from startAngle to secondAngle and the second from secondAngle back
        // round to startAngle, so together they always close the full ring.
        advance();

        paint.setColor(irregularColor);
        canvas.drawArc(outerRect, startAngle % 360, sweepAngle, false, paint);

        paint.setColor(normalColor);
        canvas.drawArc(outerRect, secondAngle, 360-sweepAngle, false, paint);

        canvas.drawBitmap(image,null,imageRect,paint);
        // The handler answers message 0 with invalidate, which schedules the next onDraw, giving
        // roughly 25 frames per second.
        handler.sendEmptyMessageDelayed(0,40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The layout params are overwritten on every measure to a side of diameter + 2 × ringSize;
        // this needs layout params already supplied by a parent.
        params.height = diameter + ringSize*2;
        params.width = diameter + ringSize*2;
        setLayoutParams(params);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    invalidate();
                    break;
            }
        }
    };

    public final int fastSpeed = 5;
    public final int slowSpeed = 4;
    public final int minSweep = 45;
    public final int maxSweep = 210;

    boolean expanding = true;
    boolean forward = true;

    /**
     * Runs a four-phase cycle: fast growth to just past maxSweep, then shrinking 1 degree per
     * frame down to 209, then fast shrinking to just under minSweep, then growing 1 degree per
     * frame up to 46. The first call finds sweepAngle 0 out of range and goes straight to a slow
     * phase.
     */
    private void advance(){
        // Wrapping both angles before adding keeps them below 380, so the formula at the end still
        // gives 1 to 360.
        startAngle = startAngle % 360;
        secondAngle = secondAngle % 360;
        if(expanding){
            // In a fast phase, step climbs to slowSpeed (4), so the leading boundary moves up to 4
            // × 5 = 20 degrees against the other's 5. In the forward branch the end leads and the
            // arc grows, while in the other branch the start leads and the arc shrinks. Leaving
            // the 45–210 range switches to a slow phase.
            if(forward && sweepAngle >= minSweep && sweepAngle <= maxSweep){
                step ++;
                if(step > slowSpeed){
                    step = slowSpeed;
                }
                startAngle += fastSpeed;
                secondAngle += step * fastSpeed;
            }else if(!forward && sweepAngle >= minSweep && sweepAngle <= maxSweep){
                step ++;
                if(step > slowSpeed){
                    step = slowSpeed;
                }
                startAngle += step * fastSpeed;
                secondAngle += fastSpeed;
            }else{
                expanding = !expanding;
            }
        }else{
            // The slow phases move the boundaries 5 and 4 degrees, so the sweep changes by exactly
            // 1 per frame. The first value back inside the range resets step and reverses forward.
            if(sweepAngle >= maxSweep){
                startAngle += fastSpeed;
                secondAngle += slowSpeed;
            }else if(sweepAngle <= minSweep){
                startAngle += slowSpeed;
                secondAngle += fastSpeed;
            }else{
                step = 0;
                expanding = !expanding;
                forward = !forward;
            }
        }
        // For example, startAngle 350 and secondAngle 30 give 30 − 350 + 360 = 40; equal angles
        // give 360, not 0.
        sweepAngle = secondAngle > startAngle ? secondAngle - startAngle : secondAngle - startAngle + 360;
    }
}
