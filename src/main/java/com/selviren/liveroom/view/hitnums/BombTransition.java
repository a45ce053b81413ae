/*
 * Holds one animated item: a bitmap built from digit images or from text, a cubic path in parent
 * coordinates, and a progress ratio from 0 to 1 that sets its position, alpha and scale. Each
 * factory builds the bitmap before the path, because createPath reads the width and height that
 * the bitmap code stores. On each tick the view calls updateAnimRatio, which advances ratio and
 * recomputes alpha and scale from piecewise-linear curves. getMatrix then turns ratio into a point
 * on the path.
 */
package com.selviren.liveroom.view.hitnums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.selterel.utils.common.BitmapUtil2;

import java.util.List;
import java.util.Random;

public class BombTransition {
    private static final float ALPHA_STEP_0 = 0.07f;
    private static final float ALPHA_STEP_1 = 0.3f;
    private static final float SCALE_STEP_0 = 0.06f;
    private static final float SCALE_STEP_1 = 0.08f;
    private static final float SCALE_STEP_2 = 0.09f;
    public static final int DURING = 1000 * 10;
    /**
     * Default ratio step per tick at multiplier 1, so 100 steps reach the end.
     */
    public static final float SPEED = 0.01f;//进度速度
    /**
     * Default milliseconds between queued items entering the view's live list.
     */
    public static final int DEFAULT_INTERVAL = 300;

    public int width;
    public int height;

    public float alpha;
    public float scale;
    public Bitmap bitmap;
    public int parentHeight;
    public int parentWidth;
    public float ratio;
    /**
     * Current step size; -1 means no update has run yet.
     */
    private float iRatio = -1;
    private Matrix matrix;
    private Random mRandom;
    private PathMeasure path;

    private float alphaStep0 = ALPHA_STEP_0;
    private float alphaStep1 = ALPHA_STEP_1;
    private float scaleStep0 = SCALE_STEP_0;
    private float scaleStep1 = SCALE_STEP_1;
    private float scaleStep2 = SCALE_STEP_2;

    private int interval = DEFAULT_INTERVAL;
    private float speed = SPEED;

    /**
     * Draws the RideIcon image followed by the digits, right-aligned in max + 1 slots, each as
     * wide as the first digit. max is at least 5. For 42: width is 6 slots, d = 3, RideIcon sits
     * in slot 3, the digits in slots 4 and 5, and slots 0 to 2 are empty.
     */
    private Bitmap createBombNumBitmap(Context context, int num) {
        List<Integer> resList = NumberUtil.getResList(num);
        if (resList != null && resList.size() > 0) {
            Bitmap bmp = NumberUtil.getBitmapById(context, resList.get(0));
            int max = 5;
            if (resList.size() >= max) {
                max = resList.size();
            }
            width = bmp.getWidth() * (max + 1);
            height = bmp.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int d = max - resList.size();
            canvas.drawBitmap(NumberUtil.getRideIcon(context), bmp.getWidth() * d, 0, null);
            for (int i = 0; i < resList.size(); i++) {
                int res = resList.get(i);
                canvas.drawBitmap(NumberUtil.getBitmapById(context, res),
                        bmp.getWidth() * (i + d + 1), 0, null);
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Digits are left-aligned from slot 1. For 42 the strip is 5 slots wide, with the digits in
     * slots 1 and 2.
     */
    private Bitmap createComboNumBitmap(Context context, int num) {
        List<Integer> resList = NumberUtil.getComboNumberResList(num);
        if (resList != null && resList.size() > 0) {
            Bitmap bmp = NumberUtil.getBitmapById(context, resList.get(0));
            int max = 5;
            // There is no icon here; slot 0 stays empty and the digits start at slot 1, so 5 or
            // more digits need one slot more than their count.
            if (resList.size() >= max) {
                max = resList.size() + 1;
            }
            width = bmp.getWidth() * max;
            height = bmp.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < resList.size(); i++) {
                int res = resList.get(i);
                canvas.drawBitmap(NumberUtil.getBitmapById(context, res),
                        bmp.getWidth() * (i + 1), 0, null);
            }
            return bitmap;
        }
        return null;
    }

    static BombTransition createComboTransition(Context context, int parentWidth,
                                                int parentHeight, int num) {
        BombTransition t = new BombTransition();
        t.mRandom = new Random();
        t.matrix = new Matrix();
        t.parentWidth = parentWidth;
        t.parentHeight = parentHeight;
        t.alpha = 1f;
        t.height = 50;
        t.createComboNumBitmap(context, num);
        Path path = t.createPath();
        t.path = new PathMeasure(path, false);
        return t;
    }

    /**
     * Path coordinates place the bitmap's top-left corner. The curve starts at the centred x, 1.5
     * bitmap heights above the parent's bottom, and ends three quarters of the parent height
     * higher, at an x up to width/6 further right. With parentHeight 800 and height 50, the start
     * y is 725, the end y 125, and the second control point y 225.
     */
    private Path createPath() {
        int left = (parentWidth - width) / 2;
        // nextInt needs width / 6 to be at least 1, so the bitmap must be at least 6 px wide.
        int tx = left + mRandom.nextInt(width / 6);
        int s = parentHeight;
        int ty = s * 3 / 4 / 6;
        int top = parentHeight - (int) (height * 3f / 2) - s * 3 / 4;
        Path path = new Path();
        path.moveTo(left, parentHeight - (int) (height * 3f / 2));
        path.cubicTo(left, parentHeight - (int) (height * 3f / 2), tx,
                ty + top, tx,
                top);
        return path;
    }

    private Bitmap createTimesStringBitmap(Context context, String times, String vs) {
        bitmap = NumberUtil.createTimesBitmap(context, times, vs);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        return bitmap;
    }

    public static BombTransition createTimesTransition(Context context, int parentWidth,
                                                       int parentHeight, String times, String vs) {
        BombTransition t = new BombTransition();
        t.mRandom = new Random();
        t.matrix = new Matrix();
        t.parentWidth = parentWidth;
        t.parentHeight = parentHeight;
        t.alpha = 1f;
        t.height = 50;
        t.createTimesStringBitmap(context, times, vs);
        Path path = t.createPath();
        t.path = new PathMeasure(path, false);
        return t;
    }

    static BombTransition createTransition(Context context, int parentWidth, int parentHeight, int num) {
        BombTransition t = new BombTransition();
        t.mRandom = new Random();
        t.matrix = new Matrix();
        t.parentWidth = parentWidth;
        t.parentHeight = parentHeight;
        t.alpha = 1f;
        t.height = 50;
        t.createBombNumBitmap(context, num);
        Path path = t.createPath();
        t.path = new PathMeasure(path, false);
        return t;
    }

    /**
     * Maps value linearly from [start1, end1] onto [start2, end2]. Values outside the source range
     * extrapolate.
     */
    private float scale(double value, double start1, double end1, double start2, double end2) {
        return (float) ((value - start1) / (end1 - start1) * (end2 - start2) + start2);
    }

    /**
     * Default curve: 1 to 0.9 by ratio 0.07, 0.9 to 0.2 by 0.3, then 0.2 toward 0 at 1. The 0.0006
     * padding widens each source range, so at ratio 1 alpha is about 0.00017 rather than exactly
     * 0.
     */
    private void updateAlpha() {
        if (ratio < alphaStep0) {
            alpha = scale(ratio, 0, alphaStep0 + 0.0006, 1, 0.9);
        } else if (ratio < alphaStep1) {
            alpha = scale(ratio, alphaStep0 - 0.0006, alphaStep1 + 0.0006, 0.9, 0.2);
        } else {
            alpha = scale(ratio, alphaStep1 - 0.0006, 1 + 0.0006, 0.2, 0);
        }
        if (alpha < 0) {
            alpha = 0;
        }
    }

    /**
     * Pop-in curve: scale rises from 0.2 to 1.2 by ratio 0.06, falls to 0.85 by 0.08, returns to 1
     * by 0.09, and stays at 1 after that.
     */
    private void updateScale() {
        if (ratio < scaleStep0) {
            scale = scale(ratio, 0, scaleStep0 + 0.0006, 0.2, 1.2);
        } else if (ratio < scaleStep1) {
            scale = scale(ratio, scaleStep0 - 0.0006, scaleStep1 + 0.0006, 1.2, 0.85);
        } else if (ratio <= scaleStep2) {
            scale = scale(ratio, scaleStep1 - 0.0006, scaleStep2 + 0.0006, 0.85, 1);
        } else {
            scale = 1;
        }
    }

    public int getInterval() {
        return interval;
    }

    public Matrix getMatrix() {
        // The shared matrix is rebuilt from the path point on each call, so the view's
        // pre-translate and pre-scale do not pile up across frames.
        path.getMatrix(path.getLength() * ratio, matrix, PathMeasure.POSITION_MATRIX_FLAG);
        return matrix;
    }

    public float getSpeed() {
        return speed;
    }

    public void release() {
        BitmapUtil2.recycle(bitmap);
    }

    public void setAlphaSteps(float step0, float step1) {
        this.alphaStep0 = step0;
        this.alphaStep1 = step1;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setScaleSteps(float step0, float step1, float step2) {
        this.scaleStep0 = step0;
        this.scaleStep1 = step1;
        this.scaleStep2 = step2;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * The ratio parameter is the view's multiplier, not this.ratio. The first call only seeds the
     * step, so scale keeps its default 0 and the item draws at zero size until the second call.
     * After that the step is the larger of itself and speed * multiplier, so it never shrinks: at
     * speed 0.01, a multiplier of 4 gives 0.04, and it stays 0.04 when the multiplier later drops
     * to 1.
     */
    public void updateAnimRatio(float ratio) {
        if (iRatio == -1) {
            iRatio = speed;
        } else {
            iRatio = iRatio > speed * ratio ? iRatio : speed * ratio;
            this.ratio += iRatio;
            if (this.ratio > 1) {
                this.ratio = 1;
            }
            updateAlpha();
            updateScale();
        }
    }
}
