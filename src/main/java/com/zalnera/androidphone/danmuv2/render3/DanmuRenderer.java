/*
 * Static drawing helpers for the danmaku layer: shared paints, canvas clearing, an FPS overlay and
 * geometric tests. Bounds are float arrays in the order left, top, right, bottom. The paints and
 * the FPS origin are built once, when the class loads, from the values DanmuConfig holds at that
 * moment. After that, only setOrigin changes the FPS origin.
 */
package com.zalnera.androidphone.danmuv2.render3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;

import java.util.LinkedList;
import java.util.Locale;

/**
 * 弹幕渲染器
 */

public class DanmuRenderer {

    /**
     * Where the FPS text is drawn: 180 pixels left of the right edge and 50 above the bottom.
     */
    private static DanmuPoint origin;

    //draw方法调用次数记录  画帧率
    private static LinkedList<Long> frameTimes;
    private static Paint fpsPaint = new Paint();

    /**
     * Public and shared by every caller, so changing a paint's settings affects all later drawing
     * that uses it.
     */
    public static Paint fillPaint, strokePaint, clearPaint, borderPaint;

    static {
        //画帧率初始化
        fpsPaint.setColor(Color.RED);
        fpsPaint.setTextSize(30);
        // If the screen size has not been set yet, both values are 0 and the origin is (-180,
        // -50), off screen, until setOrigin is called.
        float originX = DanmuConfig.getScreenWidth() - 180;
        float originY = DanmuConfig.getScreenHeight() - 50;

        origin = new DanmuPoint(originX, originY);
        frameTimes = new LinkedList<>();

        fillPaint = new Paint();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is read only once; later calls to DanmuConfig.setStrokeWidth do not
        // change this paint.
        strokePaint.setStrokeWidth(DanmuConfig.getStrokeWidth());

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // The CLEAR mode erases the pixels under the shape to transparent instead of painting a
        // color.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(false);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3.5f);
    }

    public static void setOrigin(int w, int h) {
        origin = new DanmuPoint(w - 180, h - 50);
    }

    /**
     * 用颜色填充画布
     *
     * @param canvas 画布
     */
    public static void clearCanvas(Canvas canvas) {
        // Wipes the whole canvas to transparent, discarding everything drawn on it before.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * 清除一个矩形
     *
     * @param canvas 画布
     * @param left   左上角x坐标
     * @param top    左上角y坐标
     * @param right  右下角x坐标
     * @param bottom 右下角y坐标
     */
    public static void clearRect(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom,
                clearPaint);
    }

    /**
     * The frame rate is the number of timestamps in the window divided by the seconds between the
     * oldest and the newest, with timer values taken as milliseconds. For example, 61 samples
     * spanning 1000 ms give 61.00. The first call has a span of 0 and shows 0. The size check
     * comes after the new time is added, so the rate uses at most 200 samples and 199 are kept
     * between calls.
     */
    public static void drawFps(Canvas canvas, DanmuTimer timer) {
        long time = timer.getTime();
        frameTimes.add(time);
        long dur = time - frameTimes.getFirst();
        float fps = 0;
        if (dur > 0) {
            fps = frameTimes.size() * 1f / (dur / 1000f);
        }
        canvas.drawText(String.format(Locale.getDefault(), "FPS : %.2f", fps), origin.x, origin.y, fpsPaint);
        if (frameTimes.size() >= 200)
            frameTimes.removeFirst();
    }

    /**
     * 判断两个弹幕是否碰撞
     *
     * @param item1 其中一个弹幕
     * @param item2 另一个弹幕
     * @return 是否碰撞  true 碰撞
     */
    public static boolean collides(DanmakuItem item1, DanmakuItem item2) {
        // Returns false unless canCollide allows the pair and both items are measured. With d =
        // start1 - start2, the result is true when d is negative or when d <= duration2 -
        // duration1. Otherwise, when d is below duration1, the bounds at item1's start and at
        // item1's start plus duration1 are compared; when it is not, the result is false. For
        // example, with durations of 4000 and starts 5000 and 3000, d = 2000 leads to the bounds
        // check; with starts 5000 and 0, d = 5000 gives false.
        if (canCollide(item1, item2)) {
            if (item1.isMeasured() && item2.isMeasured()) {
                long duration1 = item1.getDuration();
                long duration2 = item2.getDuration();
                long time0 = item1.startTime;
                long time1 = item1.startTime;
                long time2 = item2.startTime;
                long curr_delta = time1 - time2;
                long duration_delta = duration2 - duration1;
                if (curr_delta >= 0 && curr_delta > duration_delta) {
                    long firstDuration = duration1;
                    if (curr_delta < firstDuration) {
                        float[] range1 = item1.computeBounds(time0);
                        float[] range2 = item2.computeBounds(time0);
                        float[] final1 = item1.computeBounds(time0 + firstDuration);
                        float[] final2 = item2.computeBounds(time0 + firstDuration);
                        return rectsOverlap(range1, range2) || rectsOverlap(final1, final2);
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断点是否在弹幕上
     *
     * @param danmakuItem 弹幕
     * @param point       点
     * @return 点是否处于bounds中
     */
    public static boolean containsPoint(DanmakuItem danmakuItem, DanmuPoint point) {
        // Edges count as inside, so a point exactly on the right or bottom bound hits the item.
        float[] bounds = danmakuItem.getBounds();
        return point.x >= bounds[0] && point.x <= bounds[2]
                && point.y >= bounds[1] && point.y <= bounds[3];
    }

    public static boolean rectsOverlap(float[] rect1, float[] rect2) {
        // The comparisons are strict, so rectangles that only touch do not overlap: [0,0,10,10]
        // and [10,0,20,10] fail on 10 < 10.
        return rect1[0] < rect2[2] && rect2[0] < rect1[2] && rect1[1] < rect2[3] && rect2[1] < rect1[3];
    }

    private static boolean canCollide(DanmakuItem item1, DanmakuItem item2) {
        // Rules out a collision only when both items have layoutType 1 and their displayType
        // values differ; every other pair may collide.
        if (item1.layoutType == 1 &&
                item2.layoutType == 1) {
            if (item1.displayType != item2.displayType) {
                return false;
            }
        }
        return true;
    }
}
