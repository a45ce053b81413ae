/*
 * Draws a circular progress ring: a full background circle, a foreground arc whose sweep is
 * progress divided by max, and centred text that defaults to the percentage. Sizes, colours and
 * the range come from layout attributes or setters; measuring fits both rings into a centred
 * square and stores the rectangles that drawing reads. animateProgress drives setProgress through
 * a property animator so the arc grows from zero.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zalnera.androidphone.R;

public class CircleProgress extends View {
    private String text;
    private int textSize = 16;
    private int backgroundColor = 0xFF888888;
    private int foregroundColor = 0xFF444444;
    private float strokeWidth = 2f;
    private float foregroundStrokeWidth = 4f;
    private int max = 100;
    private int progress = 50;
    /**
     * When set, the percentage text rounds up instead of truncating.
     */
    private boolean carryFlag;

    private Paint strokePaint;
    private Paint textPaint;
    private RectF backgroundRect;
    private RectF foregroundRect;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                    R.styleable.CircleProgress);
            // Indices 0 to 6 index the CircleProgress styleable, so they depend on the order its
            // attributes are declared in.
            textSize = styledAttributes.getDimensionPixelOffset(0, textSize);
            backgroundColor = styledAttributes.getColor(1, backgroundColor);
            foregroundColor = styledAttributes.getColor(2, foregroundColor);
            strokeWidth = styledAttributes.getDimension(3, strokeWidth);
            foregroundStrokeWidth = styledAttributes.getDimension(4, foregroundStrokeWidth);
            max = styledAttributes.getInt(5, max);
            progress = styledAttributes.getInt(6, progress);
            styledAttributes.recycle();
        }

        // Paints are built after the attributes are read so they pick up the resolved stroke
        // width, text size and colour.
        initPaints();

        backgroundRect = new RectF();
        foregroundRect = new RectF();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(foregroundColor);
        textPaint.setAntiAlias(true);
    }

    public void animateProgress(int duration) {
        // The animator calls setProgress by reflection from 0 up to the current progress, and each
        // call invalidates, so the arc redraws on every frame and ends where it started.
        ObjectAnimator anim = ObjectAnimator.ofInt(this, "progress", 0, progress);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    public int getMax() {
        return max;
    }

    public float getPercentageInFloat() {
        // The cast makes this float division, so max 0 gives Infinity or NaN rather than an
        // exception.
        return (float)progress / max;
    }

    public int getPercentageInInt() {
        float percentage = getPercentageInFloat() * 100f;
        // Example: progress 1 of max 3 gives 33.33, shown as 34 with the carry flag and 33
        // without.
        int percentageInt = carryFlag ? (int)Math.ceil(percentage) : (int)percentage;
        return percentageInt;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one stroke paint serves both arcs, so colour and width are set before each draw.
        strokePaint.setColor(backgroundColor);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(backgroundRect, 0f, 360f, false, strokePaint);

        float sweepAngle = getPercentageInFloat() * 360f;
        strokePaint.setColor(foregroundColor);
        strokePaint.setStrokeWidth(foregroundStrokeWidth);
        // Starting at -90 degrees puts the arc's origin at the top, sweeping clockwise.
        canvas.drawArc(foregroundRect, -90f, sweepAngle, false, strokePaint);

        String text = getText();
        if (text == null) {
            text = Integer.toString(getPercentageInInt()) + "%";
        }
        float width = textPaint.measureText(text);
        // Ascent is negative, so this sum is minus the text's visual height; subtracting it moves
        // the baseline down by half that height so the text sits centred vertically.
        float height = textPaint.descent() + textPaint.ascent();
        canvas.drawText(text, (getWidth() - width) / 2f,
                (getHeight() - height) / 2f, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Each ring is fitted to a square of the shorter side, centred along the longer side,
        // inset by half its stroke width plus one pixel so the stroke is not clipped. Example:
        // width 100, height 200, stroke 2 gives background bounds 2, 52, 98, 148.
        if (width <= height) {
            backgroundRect.set(1f + strokeWidth / 2f, 1f + (height - width + strokeWidth) / 2f,
                    width - strokeWidth / 2f - 1f, (height + width - strokeWidth) / 2f - 1f);
            foregroundRect.set(1f + foregroundStrokeWidth / 2f, 1f + (height - width + foregroundStrokeWidth) / 2f,
                    width - foregroundStrokeWidth / 2f - 1f, (width + height - foregroundStrokeWidth) / 2f - 1f);
        }
        else {
            backgroundRect.set(1f + (width - height + strokeWidth) / 2f, 1f + strokeWidth / 2f,
                    (width + height - strokeWidth) / 2f - 1f, height - strokeWidth / 2f - 1f);
            foregroundRect.set(1f + (width - height + foregroundStrokeWidth) / 2f, 1f + foregroundStrokeWidth / 2f,
                    (width + height - foregroundStrokeWidth) / 2f - 1f, height - foregroundStrokeWidth / 2f - 1f);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCarryFlag(boolean enable) {
        carryFlag = enable;
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        // No invalidate here, so the text appears on the next redraw.
        this.text = text;
    }
}
