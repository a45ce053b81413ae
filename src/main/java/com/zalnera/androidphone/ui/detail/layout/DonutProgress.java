package com.zalnera.androidphone.ui.detail.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a vote's share (0-100): the arc of the share, the percentage in the middle, the
 * votes above it and the user's own vote below it. showAnim grows the arc up to the share.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * The share, always clamped to 0-100 by setProgress.
     */
    private int progress;
    /**
     * What is drawn; equals progress except while showAnim runs.
     */
    private float shown;
    private String topText = "";
    private String bottomText = "";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextSize(12 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 becomes 100 and -5 becomes 0. A showAnim still
        // running keeps overwriting shown until it ends.
        this.progress = Math.max(0, Math.min(100, progress));
        this.shown = this.progress;
        invalidate();
    }

    public void setTopText(String text) {
        topText = text == null ? "" : text;
        invalidate();
    }

    public void setBottomText(String text) {
        bottomText = text == null ? "" : text;
        invalidate();
    }

    /** Grows the arc from empty to the current share in the given milliseconds. */
    public void showAnim(long duration) {
        // The target is read now, so a later setProgress does not move the end of this animation.
        ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width so the stroke, which straddles the rect's edge, stays inside
        // the view. With a 100x80 view and an 8px stroke: size 80-16=64, left (100-64)/2=18, top
        // 8.
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        // Starts at -90 (12 o'clock) and sweeps clockwise; shown 25 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 360 * shown / 100f, false, arcPaint);
        float cx = getWidth() / 2f;
        // The top and bottom lines sit 1.3 text sizes above and below the percentage.
        float line = textPaint.getTextSize() * 1.3f;
        // The baseline is moved down a third of the text size, so the percentage sits about on the
        // centre.
        float cy = getHeight() / 2f + textPaint.getTextSize() / 3f;
        canvas.drawText(Math.round(shown) + "%", cx, cy, textPaint);
        if (!TextUtils.isEmpty(topText)) {
            canvas.drawText(topText, cx, cy - line, textPaint);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            canvas.drawText(bottomText, cx, cy + line, textPaint);
        }
    }
}
