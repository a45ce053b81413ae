/*
 * Draws a circular progress indicator: a border circle, a background disc, and a wedge sweeping
 * clockwise from the top. The wedge angle comes from setProgress or from SweepAnimation, which
 * grows it from 0 to 360 degrees and restarts itself at the end. When looping is false, onDraw
 * covers the center again, so the wedge shows as a ring. The colors, border width and hollow style
 * come from the styleable attributes when the view is built from XML.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.mivaro.sports.modulepublic.R;

public class LodingCircleView extends View {

    private Paint borderPaint;
    private Paint backgroundPaint;
    private Paint progressPaint;

    //是否空心，为true时外圈只描边
    private boolean hollow;
    //外层边框的宽度
    private int strokeWidth;

    /**
     * -90 degrees is the top, since Android angles start at 3 o'clock and grow clockwise.
     */
    private float startAngle = -90;
    private float sweepAngle= 0;

    private SweepAnimation animation;
    //内层边距
    private int padding = 0;
    private boolean looping;
    //动画时长
    private int duration;

    /**
     * Set only by the XML constructors; when it is null, init leaves the border width at 0 and
     * uses default colors.
     */
    private TypedArray attributes;

    public LodingCircleView(Context context) {
        super(context);
        looping = false;
        duration = 2000;
        init(context);
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = context.obtainStyledAttributes(attrs,R.styleable.CricleViewStyle);
        looping = false;
        duration = 2000;
        init(context);
    }

    public LodingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes = context.obtainStyledAttributes(attrs,R.styleable.CricleViewStyle);
        looping = false;
        duration = 2000;
        init(context);
    }

    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, so 8.
        return (int) (dp * scale + 0.5f);
    }

    private void init(Context context) {
        if (attributes!=null) {
            hollow = attributes.getBoolean(R.styleable.CricleViewStyle_hollow, false);
            strokeWidth = attributes.getDimensionPixelOffset(R.styleable.CricleViewStyle_strokewidth, 0);
        }
        animation = new SweepAnimation();
        // Each constructor sets duration to 2000 before calling init, so every instance animates
        // over 2000 ms.
        animation.setDuration(duration);
        padding = dp2px(getContext(), 3f);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        if (hollow) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
        } else {
            borderPaint.setStyle(Paint.Style.FILL);
        }

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        if (attributes==null){
            borderPaint.setColor(Color.WHITE);
            backgroundPaint.setColor(context.getResources().getColor(R.color.circle_color_loding_circle));
            progressPaint.setColor(Color.WHITE);
        }else{
            borderPaint.setColor(attributes.getColor(R.styleable.CricleViewStyle_biankuang,Color.WHITE));
            backgroundPaint.setColor(attributes.getColor(R.styleable.CricleViewStyle_beijing,context.getResources().getColor(R.color.circle_color_loding_circle)));
            progressPaint.setColor(attributes.getColor(R.styleable.CricleViewStyle_donghua,Color.WHITE));
        }
    }

    /**
     * progress is a percentage: 50 gives 180 degrees. Anything from 100 up draws a full circle. A
     * running animation overwrites this value on its next frame.
     */
    public void setProgress(int progress, boolean looping) {
        this.looping = looping;
        sweepAngle = (float) (3.6 * progress);
        invalidate();
    }

    public void startLoading(boolean looping) {
        this.looping = looping;
        if (animation != null) {
            clearAnimation();
        }
        // The animation restarts from zero each call, so its own end callback keeps it cycling.
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every center uses the width for both x and y, so the drawing expects a square view. With
        // width 100, stroke 4 and padding 8, the border and background radii are both 46.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, (getMeasuredWidth() / 2) - (strokeWidth), borderPaint);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, (getMeasuredWidth() / 2) - (padding / 2), backgroundPaint);
        // In the same example the wedge's oval spans 8 to 88, so its center is at 48.
        canvas.drawArc(new RectF(padding, padding, getMeasuredWidth() - padding - (strokeWidth), getMeasuredWidth() - padding - (strokeWidth)), startAngle, sweepAngle, true, progressPaint);
        if (!looping) {
            // With radius width/2 − 2·padding (34 in the example), this disc hides the inner part
            // of the wedge.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, (getMeasuredWidth() / 2) - (padding * 2), backgroundPaint);
        }
    }

    private class SweepAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The sweep is 360 times the interpolated time, so 0.25 gives 90 degrees. At the end,
            // startLoading restarts the animation whatever looping holds.
            if (interpolatedTime < 1.0f) {
                sweepAngle = 360 * interpolatedTime;
                invalidate();
            } else {
                startLoading(looping);
            }
        }
    }

}
