/*
 * Draws a ring chart from an array of values. setItem stores them, works out each slice's share of
 * the total and its start and sweep angles, and fills in default colors if none were set. onDraw
 * paints the slices and covers the middle with a white disc. The view measures as a 2*radius
 * square, and setItem does not redraw on its own, so callers follow it with refresh().
 */
package com.mivaro.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.sport.R;

import java.text.DecimalFormat;

public class PieChart extends View {
    private float[] values; // 饼图中每个区间的值
    private String[] colors; // 每个区间的颜色
    /**
     * Used by the constructors that read no attributes; the XML constructor reads radius2 instead,
     * with 50 as its fallback.
     */
    private float radius = 200; // 饼图半径
    private float gap = 10; // 饼图内边到空心区域的距离
    private float total; // 总数
    private float[] percents;//每项占总体的百分比百分比
    private float[] startAngles;//每项饼图开始角度
    private float[] sweepAngles;//每项饼图旋转角度

    public PieChart(Context context) {
        super(context);
        decimalFormat = new DecimalFormat("##0.00");
    }

    private DecimalFormat decimalFormat;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PieChart);
        radius = typedArray
                .getDimension(R.styleable.PieChart_radius2, 50);
        gap = typedArray.getDimension(R.styleable.PieChart_gap, 0);
        typedArray.recycle();
        decimalFormat = new DecimalFormat("##0.00");
    }


    public PieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decimalFormat = new DecimalFormat("##0.00");
    }

    //计算总数
    private void computeTotal() {
        total = 0;
        for (float v : values) {
            total += v;
        }

    }

    //循环获取每个饼图的百分比，为了方便角度计算，在饼图圆圈上所有值相加百分比为1
    private void computeAngles() {
        if (values == null || values.length <= 0)
            return;

        percents = new float[values.length];
        startAngles = new float[values.length];
        sweepAngles = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each share is value/total as a fraction, so the shares add up to 1 and the angles
            // below span 360 degrees.
            percents[i] = (float) ((double) values[i] * 1 / (double) total * 1);
        }
        float startAngle = 0;
        // Start angles are running sums of the earlier sweeps: for values {1, 1, 2} the total is
        // 4, the shares are 0.25, 0.25 and 0.5, the starts are 0, 90 and 180, and the sweeps are
        // 90, 90 and 180.
        for (int i = 0; i < percents.length; i++) {
            if (i == 1) {
                startAngle = percents[i - 1] * 360;
            } else if (i > 1) {
                startAngle += percents[i - 1] * 360;
            }
            startAngles[i] = startAngle;
            sweepAngles[i] = percents[i] * 360;
        }
    }

    public void refresh() {
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = 2 * radius;
        float h = 2 * radius;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (null != values && values.length != 0) {
            RectF rectF = new RectF(0, 0, w, h);
            for (int i = 0; i < values.length; i++) {
                paint.setColor(Color.parseColor(colors[i]));
                // Android measures arc angles clockwise from three o'clock, so subtracting 90
                // starts the first slice at twelve o'clock. colors must have at least as many
                // entries as values, since it is indexed by the same i.
                canvas.drawArc(rectF, startAngles[i] - 90, sweepAngles[i], true, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            // The white disc of radius - gap covers the slice centres and leaves a ring gap pixels
            // wide.
            canvas.drawCircle(radius, radius, radius - gap, paint);
        } else {
            paint.setTextSize(radius / 4);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.parseColor("#000000"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Adding half the text height minus the descent to radius places the baseline so that
            // the placeholder text's vertical middle sits at the view centre.
            canvas.drawText("暂无", radius, ((fm.bottom - fm.top) / 2 - fm.bottom) + radius,
                    paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size the parent works out is overwritten: the result ignores the measure specs and
        // comes from radius alone.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float w = 2 * radius;
        float h = 2 * radius;
        setMeasuredDimension((int) w, (int) h);
    }

    /**
     * 设置每个区间的颜色
     *
     * @param colors 颜色
     */
    public void setColors(String[] colors) {
        // Null or empty arrays are ignored, and the previous colors remain.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    /**
     * 设置
     *
     * @param values 每项的值
     */
    public void setItem(float[] values) {
        // Values are stored even when null or empty, which makes onDraw show the placeholder text;
        // angles are recomputed only for non-empty input.
        this.values = values;
        if (values != null && values.length > 0) {
            computeTotal();
            computeAngles();
            // Colors set earlier through setColors take precedence over the defaults.
            if (colors == null) {
                colors = DEFAULT_COLORS;
            }
        }
    }

    private String text;

    public void setText(String text) {
        // Unlike setItem, this triggers a redraw right away.
        this.text = text;
        refresh();
    }

    private static final String[] DEFAULT_COLORS = new String[]{"#ff80FF", "#ffFF00", "#6A5ACD", "#20B2AA", "#00BFFF",
            "#CD5C5C", "#8B658B", "#CD853F", "#006400", "#FF4500", "#D8BFD8",
            "#4876FF", "#FF00FF", "#FF83FA", "#0000FF", "#363636", "#FFDAB9",
            "#90EE90", "#8B008B", "#00BFFF", "#00FF00", "#006400", "#00FFFF",
            "#668B8B", "#000080", "#008B8B"};

    public void setRadius(float radius) {
        // Only stores the value; the new size takes effect at the next measure and draw pass.
        this.radius = radius;
    }
}
