/*
 * Holds one flying combo number. create renders an x followed by the digits into a bitmap and
 * builds a cubic path from the anchor. advance then moves progress from 0 to 1 in steps, while
 * alpha and scale follow piecewise-linear curves of progress. The view reads the public fields and
 * getMatrix to draw it, and calls recycle once progress reaches 1.
 */
package com.selterel.livecore.gift.sendwindow.hitnums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.selterel.utils.common.BitmapUtil2;

import java.util.List;
import java.util.Random;

/**
 * 爆炸数字精灵
 */

public class BombSprite {
    public int x;
    public int y;
    public int width;
    public int height;
    public float progress;
    public float alpha;
    public float scale;
    public Bitmap bitmap;
    /**
     * -1 marks that advance has not run yet; the first call only sets the base step of 0.01.
     */
    private float lastStep = -1;

    private PathMeasure pathMeasure;
    private Matrix matrix;
    private Random random;


    private float interpolate(double x, double xmin, double xmax, double ymin, double ymax) {
        // Linear map of x from [xmin, xmax] onto [ymin, ymax], not clamped.
        return (float) ((x - xmin) / (xmax - xmin) * (ymax - ymin) + ymin);
    }

    private Bitmap createBitmap(Context context, int num) {
        List<Integer> list = HitNumberBitmaps.splitDigits(num);
        if (list == null || list.size() <= 0) {
            return null;
        }
        Bitmap reference = HitNumberBitmaps.getDigitBitmap(context, list.get(0));
        // Numbers are right-aligned in at least five digit slots plus one for the x, so short
        // counts keep the same width; slots are sized from the first digit's bitmap.
        int placeHolderCount = 5;// 至少占5位
        int tempDigitCount = list.size() >= placeHolderCount ? list.size() : placeHolderCount;
        width = reference.getWidth() * (tempDigitCount + 1);// 长度为数字长度 + x
        height = reference.getHeight();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: 42 has two digits in five slots, so the bitmap is six digit-widths wide, the x
        // sits at slot 3 and the digits at 4 and 5; 123456 needs six slots and no padding.
        int offset = tempDigitCount - list.size();// 左侧空白占位数
        Bitmap xBitmap = HitNumberBitmaps.getXBitmap(context);
        canvas.drawBitmap(xBitmap, reference.getWidth() * offset, 0, null);
        for (int i = 0; i < list.size(); i++) {
            Bitmap digitBitmap = HitNumberBitmaps.getDigitBitmap(context, list.get(i));
            canvas.drawBitmap(digitBitmap, reference.getWidth() * (offset + i + 1), 0, null);
        }
        return bitmap;
    }

    static BombSprite create(Context context, int x, int y, int num) {
        BombSprite bomb = new BombSprite();
        bomb.random = new Random();
        bomb.matrix = new Matrix();
        bomb.x = x;
        bomb.y = y;
        bomb.alpha = 1;
        // Placeholder; createBitmap overwrites it with the digit bitmap's height unless the number
        // yields no digits.
        bomb.height = 50;
        bomb.createBitmap(context, num);

        Path path = bomb.buildPath();
        bomb.pathMeasure = new PathMeasure(path, false);
        return bomb;
    }

    private void updateAlpha() {
        // Alpha falls from 1 to 0.9 by progress 0.05, to 0.2 by 0.3, then to 0 at 1; e.g. progress
        // 0.5 gives about 0.14. The 0.0006 pads each segment's ends.
        if (progress < 0.05f)
            alpha = interpolate(progress, 0.0, 0.0006 + 0.05f, 1.0, 0.9);
        else if (progress < 0.3f)
            alpha = interpolate(progress, 0.05f - 0.0006, 0.0006 + 0.3f, 0.9, 0.2);
        else
            alpha = interpolate(progress, 0.3f - 0.0006, 1.0006, 0.2, 0.0);
        if (alpha < 0)
            alpha = 0;
    }

    private void updateScale() {
        // Pop-in: scale grows from 0.2 to 1.2 by 0.06, dips to 0.85 by 0.08, settles at 1.0 by
        // 0.09 and stays at 1.
        if (progress < 0.06f) {
            scale = interpolate(progress, 0.0, 0.0006 + 0.06f, 0.2, 1.2);
        } else if (progress < 0.08f) {
            scale = interpolate(progress, 0.06f - 0.0006, 0.0006 + 0.08f, 1.2, 0.85);
        } else if (progress <= 0.09f) {
            scale = interpolate(progress, 0.08f - 0.0006, 0.0006 + 0.09f, 0.85, 1.0);
        } else {
            scale = 1;
        }
    }

    private Path buildPath() {
        // The path starts 4/3 of the bitmap width left of the anchor and rises; e.g. anchor (900,
        // 1200) with width 360 and height 60 gives a start of (420, 1110) and an end at x 420 to
        // 479, y 210.
        int startX = x - width*4/3 ;
        int endX = startX + random.nextInt(width / 6);
        int peakY = 3 * y / 4;
        int controlY = y - 3 * height / 2;
        int startY = controlY - peakY;
        Path bezierPath = new Path();
        bezierPath.moveTo(startX, controlY);
        bezierPath.cubicTo(startX, controlY, endX, startY + peakY / 6, endX, startY);

        return bezierPath;
    }

    public Matrix getMatrix() {
        float distance = pathMeasure.getLength() * progress;
        // POSITION_MATRIX_FLAG gives translation only, and the call overwrites the reused matrix,
        // so the scale added in onDraw never piles up across frames.
        pathMeasure.getMatrix(distance, matrix, PathMeasure.POSITION_MATRIX_FLAG);
        return matrix;
    }

    public void advance(float progress) {
        // Scale keeps its initial 0 until the second call, so a new sprite draws at zero size for
        // that frame.
        if (lastStep == -1) {
            lastStep = 0.01f;
        } else {
            // The step never shrinks, so a sprite that has sped up keeps at least that pace;
            // multiplier 4 steps 0.04 and finishes in 25 moving ticks, multiplier 1 in 100.
            lastStep = lastStep > 0.01f * progress ? lastStep : 0.01f * progress;
            this.progress += lastStep;
            if (this.progress > 1.0f)
                this.progress = 1.0f;
            updateAlpha();
            updateScale();
        }
    }

    public void recycle() {
        BitmapUtil2.recycle(bitmap);
    }
}
