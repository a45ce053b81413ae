package com.geetest.gt3unbindsdk.Bind;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The success mark: a green circle whose check is drawn in, then the listener is told.
 */
public class GT3View extends View {

    /**
     * Told when the mark has been drawn.
     */
    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private AnimationListener listener;

    public GT3View(Context context) {
        super(context);
    }

    public GT3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGtListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void init() {
        // Until init runs, the paints keep their defaults and nothing animates. Each call starts a
        // new 600 ms animation and tells the listener again when it ends.
        circlePaint.setColor(Color.parseColor("#FF3FBA6C"));
        checkPaint.setColor(Color.WHITE);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set the listener before init, or the end may be missed.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shorter side is used so that the circle fits the view.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, circlePaint);
        // For example, a 120 px view gets a 10 px stroke.
        checkPaint.setStrokeWidth(size / 12f);
        Path check = new Path();
        check.moveTo(cx - size * 0.22f, cy);
        // The first stroke grows during progress 0 to 0.5 and ends at (cx - 0.06 size, cy + 0.16
        // size), where the second stroke starts.
        check.lineTo(cx - size * 0.22f + size * 0.16f * Math.min(1f, progress * 2f), cy + size * 0.16f * Math.min(1f, progress * 2f));
        if (progress > 0.5f) {
            // t runs from 0 to 1 over the second half; the stroke ends at (cx + 0.24 size, cy -
            // 0.14 size).
            float t = (progress - 0.5f) * 2f;
            check.lineTo(cx - size * 0.06f + size * 0.3f * t, cy + size * 0.16f - size * 0.3f * t);
        }
        canvas.drawPath(check, checkPaint);
    }
}
