/*
 * Draws a 3x3 grid of circle bitmaps as a pattern indicator, using the focused bitmap for each
 * cell whose state is 1 and the normal bitmap otherwise. On the first onDraw, initCache fits a
 * square area into the view, centred along the longer side. It then decodes and, if needed,
 * shrinks the two bitmaps and builds the nine centre points. Callers push cell states in through
 * setmPoints. clearPassword returns the points held in sPoints to state 0, either at once or later
 * on a Timer thread, and each path ends with a redraw.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LockIndicatorView extends View {
    /**
     * Points that reset() sets back to state 0; the list is emptied after each reset.
     */
    private List<Point> sPoints;
    private Paint mPaint;
    /**
     * Row-major grid whose cells stay null until initCache fills them on the first draw.
     */
    private Point[][] mPoints = new Point[3][3];
    private float width;
    private float height = 0;
    private float radius = 0;
    /**
     * Set once the geometry is built and never cleared here, so later size changes keep the first
     * layout.
     */
    private boolean isCache = false;
    private Bitmap locusRoundOriginal;
    private Bitmap locusRoundClick;
    private TimerTask task = null;
    /**
     * Delayed clears run on this Timer's single background thread, not on the UI thread.
     */
    private Timer timer = new Timer();
    private static final int VERTICAL_NUM = 3;
    private static final int HORIZONTAL_NUM = 3;
    private static final long CLEAR_TIME = 500;


    /**
     * Copies only state and index into the existing cells and keeps their coordinates, so it must
     * run after the first draw, when the cells are no longer null.
     */
    public void setmPoints(Point[][] mPoints) {
        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                this.mPoints[i][j].state = mPoints[i][j].state;
                this.mPoints[i][j].index = mPoints[i][j].index;
            }
        }
    }

    /**
     * radius is subtracted from each centre so that every bitmap's top-left corner places it
     * centred on its point.
     */
    private void drawToCanvas(Canvas canvas) {
        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                Point cell = mPoints[i][j];
                if (cell.state == 1) {
                    canvas.drawBitmap(locusRoundClick,
                            cell.x - radius, cell.y
                                    - radius, mPaint);
                } else {
                    canvas.drawBitmap(locusRoundOriginal,
                            cell.x - radius, cell.y
                                    - radius, mPaint);
                }
            }
        }
    }

    private void initCache() {
        width = getWidth();
        height = getHeight();
        float offsetX = 0;
        float offsetY = 0;
        // For a 300x400 view, offsetY becomes 50 and height becomes 300, so the grid sits in a
        // centred 300x300 square.
        if (width > height) {
            offsetX = (width - height) / 2;
            width = height;
        } else {
            offsetY = (height - width) / 2;
            height = width;
        }
        Resources resources = getResources();
        if (EpaKitsApplication.getInstance() != null) {
            resources = EpaKitsApplication.getInstance().getResources();
        }
        locusRoundOriginal = BitmapFactory.decodeResource(resources,
                R.drawable.kits_gesture_patternindicator_grid_normal);
        locusRoundClick = BitmapFactory.decodeResource(resources,
                R.drawable.kits_gesture_patternindicator_grid_focused);
        // One quarter of the square side: 300 / 8 * 2 gives 75 px as the target circle width.
        float bitmapWidth = (width > height ? height : width) / 8 * 2;
        float px = bitmapWidth / 2;
        float py = bitmapWidth / 2;
        float dwidth = Float.valueOf(locusRoundOriginal.getWidth());
        // Bitmaps wider than the target are scaled down to it; for example, a 100 px bitmap is
        // scaled by 0.75.
        if (dwidth > bitmapWidth) {
            float scale = 1f * bitmapWidth / dwidth;
            locusRoundOriginal = BitmapUtil.zoom(
                    locusRoundOriginal, scale);
            locusRoundClick = BitmapUtil.zoom(
                    locusRoundClick, scale);
            px = dwidth / 2;
            py = dwidth / 2;
        }
        // 初始化圓心坐标
        mPoints[0][0] = new Point(0 + px + offsetX, 0 + py + offsetY);
        mPoints[0][1] = new Point(0 + (width / 2) + offsetX, 0 + py + offsetY);
        mPoints[0][2] = new Point(0 + width - px + offsetX, 0 + py + offsetY);
        mPoints[1][0] = new Point(0 + px + offsetX, 0 + (height / 2) + offsetY);
        mPoints[1][1] = new Point(0 + (width / 2) + offsetX, 0 + (height / 2) + offsetY);
        mPoints[1][2] = new Point(0 + width - px + offsetX, 0 + (height / 2) + offsetY);
        mPoints[2][0] = new Point(0 + px + offsetX, 0 + height - py + offsetY);
        mPoints[2][1] = new Point(0 + (width / 2) + offsetX, 0 + height - py + offsetY);
        mPoints[2][2] = new Point(0 + offsetX + width - px, offsetY + height - py);
        // Numbers the cells 0 to 8 row by row, which is the order that getArrayIndex reverses.
        int k = 0;
        for (Point[] mPoint : mPoints) {
            for (Point point : mPoint) {
                point.index = k;
                k++;
            }
        }
        // Half the height of the bitmap, possibly scaled, so the drawn circle is centred on each
        // point.
        radius = Float.valueOf(locusRoundOriginal.getHeight()) / 2;
        isCache = true;
    }

    /**
     * Can run on the Timer thread while the UI thread is drawing.
     */
    private void reset() {
        for (Point p : sPoints) {
            p.state = 0;
        }
        sPoints.clear();
    }

    /**
     * Turns a row-major cell number into {row, column}; for example, 5 gives {1, 2}.
     */
    public int[] getArrayIndex(int index) {
        return new int[]{index / HORIZONTAL_NUM, index % HORIZONTAL_NUM};
    }

    public void clearPassword() {
        clearPassword(CLEAR_TIME);
    }

    /**
     * Any time above 1 ms schedules a delayed reset and cancels a pending one first, so only the
     * latest request clears the grid; a time of 1 or less resets at once.
     */
    public void clearPassword(long time) {
        if (time > 1) {
            if (task != null) {
                task.cancel();
                LogUtils.d("task", "clearPassword cancel()");
            }
            // Redraws now with the current states, so the pattern stays visible until the delayed
            // reset.
            postInvalidate();
            task = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread, so the redraw must go through postInvalidate
                    // rather than invalidate.
                    reset();
                    postInvalidate();
                }

            };
            LogUtils.d("task", "clearPassword schedule(" + time + ")");
            timer.schedule(task, time);
        } else {
            reset();
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layout needs the real view size, which is known only once drawing starts.
        if (!isCache) {
            initCache();
        }
        drawToCanvas(canvas);
    }

    /**
     * Each constructor creates the same anti-aliased paint and empty list.
     */
    public LockIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPoints = new ArrayList<Point>();
    }

    public LockIndicatorView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPoints = new ArrayList<Point>();
    }

    public LockIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sPoints = new ArrayList<Point>();
    }

}
