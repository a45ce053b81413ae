/*
 * Animated drawable that strokes four wave curves across its bounds, rebuilding their paths on
 * every draw and then advancing a shared phase. The animator's values are never read: each update
 * only invalidates the drawable, so the waves move as fast as draw is called. Wave A is sampled
 * directly and B is its mirror about the horizontal centre line. C and D use the same curve
 * sampled 35 px further right, pulled to two thirds of their distance from the centre line, with D
 * mirrored.
 */
package com.zalnera.androidphone.layout.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class WaveLoadingDrawable extends Drawable implements Animatable {

    private Path wavePathA;
    private Path wavePathB;
    private Path wavePathC;
    private Path wavePathD;

    private final Paint primaryPaint;
    private final Paint secondaryPaint;
    private final Paint accentPaint;
    private final Paint highlightPaint;

    private final ValueAnimator animator;

    private float amplitude = 0.5f;
    private float frequency = 1.5f / 8.0f;
    private float phaseSpeed = -1.5f / 8.0f;
    /**
     * Starts one step in; each draw adds phaseSpeed, lowering the phase by 0.1875 radians per
     * frame.
     */
    private float phase = phaseSpeed;

    private int height, width;
    private int step;
    private float strokeWidth;

    public WaveLoadingDrawable(Context context) {
        // Set up the animator to animate the waves
        animator = ValueAnimator.ofInt(0, 10);
        // Loops endlessly from 0 to 10; only the timing of its updates matters.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });

        final float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 1.0f * density;
        // Rounds density to the nearest whole number of pixels, e.g. 2.625 gives 3.
        step = (int) (density + 0.5);

        wavePathA = new Path();
        wavePathB = new Path();
        wavePathC = new Path();
        wavePathD = new Path();

        // Set up the paint for the different waves
        primaryPaint = new Paint();
        primaryPaint.setStrokeWidth(strokeWidth);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(0xFF00A3FF);

        secondaryPaint = new Paint();
        secondaryPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(0xFF11D4D4);

        accentPaint = new Paint();
        accentPaint.setStrokeWidth(strokeWidth);
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setColor(0xFF004064);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(strokeWidth );
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(0xFF004064);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect b = getBounds();
        height = b.bottom - b.top;
        // Size is read from the bounds on every draw, so a bounds change needs no separate
        // handling.
        width = b.right - b.left;

        final float middleY = height / 2f;
        final float middleX = width / 2f;
        // Leaves a quarter of the height minus 4 px: a height of 200 gives 46.
        final float maxAmplitude = middleY / 2f - 4.0f;

        // progress is always 1.0, so normedAmplitude equals amplitude, 0.5.
        final float progress = 1.0f * 1.5f - 0.5f;
        final float normedAmplitude = (progress) * amplitude;

        wavePathA.reset();
        wavePathB.reset();
        wavePathC.reset();
        wavePathD.reset();
        // Sample the curve every step pixels
        for (int x = 0; x < width + step; x += step) {
            // Parabolic envelope, 1 at the centre and 0 at both edges: with width 200, x 50 gives
            // 1 - (-0.5)^2 = 0.75. The loop runs while x < width + step, so the last sample lands
            // at or past the right edge.
            final float scaling = 1 - (float) Math.pow(1 / middleX * (x - middleX), 2);
            // Across the full width the sine argument grows by 180 * 0.1875 / pi, about 10.74
            // radians or about 1.7 periods.
            final float y = scaling * maxAmplitude * normedAmplitude
                    * (float) Math.sin(180 * x * frequency / (width * Math.PI) + phase) + middleY;

            // Paths were reset above, so the first sample must start a new contour with moveTo
            // before lineTo can extend it.
            if (x == 0) {
                wavePathA.moveTo(x, y);

                // Both branches reduce to 2 * middleY - y: with middleY 100, y 120 becomes 80.
                float mirrorY = y >= middleY ? middleY - (y - middleY) : middleY - y + middleY;
                wavePathB.moveTo(x, mirrorY);
            } else {
                wavePathA.lineTo(x, y);

                float mirrorY = y >= middleY ? middleY - (y - middleY) : middleY - y + middleY;
                wavePathB.lineTo(x, mirrorY);
            }

        }

        for (int x = 0; x < width + step; x += step) {

            // The curve's value at x + 35 is drawn at x, so this pair appears shifted 35 px to the
            // left of A and B.
            final float scaling = 1 - (float) Math.pow(1 / middleX * (x + 35 - middleX), 2);
            final float y = scaling * maxAmplitude * normedAmplitude
                    * (float) Math.sin(180 * (x + 35) * frequency / (width * Math.PI) + phase) + middleY;
            if (x == 0) {
                float mirrorY = y >= middleY ? middleY - (y - middleY) : middleY - y + middleY;
                // Both branches give middleY + 2 * (y - middleY) / 3: with middleY 100, y 130
                // becomes 120.
                float yy = y >= middleY ? middleY + 2 * (y - middleY) / 3f : middleY - 2 * (middleY - y) / 3f;
                wavePathC.moveTo(x, yy);

                // D mirrors first and then flattens, so it is C reflected about the centre line.
                float tmpmirrorY = mirrorY >= middleY ? middleY + 2 * (mirrorY - middleY) / 3f : middleY - 2 * (middleY - mirrorY) / 3f;
                wavePathD.moveTo(x, tmpmirrorY);
            } else {
                float mirrorY = y >= middleY ? middleY - (y - middleY) : middleY - y + middleY;
                float yy = y >= middleY ? middleY + 2 * (y - middleY) / 3f : middleY - 2 * (middleY - y) / 3f;
                wavePathC.lineTo(x, yy);

                float tmpmirrorY = mirrorY >= middleY ? middleY + 2 * (mirrorY - middleY) / 3f : middleY - 2 * (middleY - mirrorY) / 3f;
                wavePathD.lineTo(x, tmpmirrorY);
            }
        }

        // Drawn first, so A and B paint over C and D where they cross.
        canvas.drawPath(wavePathC, accentPaint);
        canvas.drawPath(wavePathD, highlightPaint);
        canvas.drawPath(wavePathA, primaryPaint);
        canvas.drawPath(wavePathB, secondaryPaint);
        phase += phaseSpeed;

    }

    @Override
    public int getOpacity() {
        // Only thin strokes are drawn, so most of the bounds stays uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Ignore
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignore
    }

    @Override
    public void start() {
        // Set on each start; with infinite repeats and unused values it does not change wave
        // speed.
        animator.setDuration(1333);
        animator.start();
    }

    @Override
    public void stop() {
        // Ends the update stream, so the phase advances only on redraws triggered elsewhere.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
