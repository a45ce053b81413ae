// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** Draws the slices of its data as a ring, with a hole and centre text. */
public class PieChart extends Chart {
    private PieData data;
    private String centerText;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * This stub handles no touches, so the chart never rotates whatever this is set to.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /** Animates the chart in over the given milliseconds (drawn at once here). */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (Entry e : set_entries(set)) {
            total += e.getVal();
        }
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float angle = rotationAngle;
        int index = 0;
        for (Entry e : set_entries(set)) {
            float sweep = total <= 0 ? 0 : 360f * e.getVal() / total;
            paint.setColor(colorAt(set, index++));
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
        // Only slices, hole and centre text are drawn here; the transparent circle, slice space,
        // slice labels and value texts are kept but not drawn, unlike MPAndroidChart, which draws
        // each of them.
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size / 12);
            canvas.drawText(centerText, box.centerX(), box.centerY(), paint);
        }
    }

    private static java.util.List<Entry> set_entries(PieDataSet set) {
        return set.entries();
    }

    private static int colorAt(PieDataSet set, int index) {
        java.util.List<Integer> colors = set.colors();
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }
}
