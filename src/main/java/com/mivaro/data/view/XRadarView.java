/*
 * Draws a radar chart in onDraw from three parallel arrays: titles sets the axis count, values
 * adds text to each label, and percents places each vertex along its axis. The array setters
 * replace null with an empty array and invalidate. The style setters only store their value, so a
 * change shows from the next redraw.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar chart of a player's abilities: one axis per title, the filled shape through the percents
 * (0..1), each axis labelled with its title and value.
 */
public class XRadarView extends View {

    private String[] titles = new String[0];
    private String[] values = new String[0];
    private double[] percents = new double[0];
    private int[] colors;
    private int singleColor = Color.BLUE;
    private int titleColor = Color.DKGRAY;
    private boolean showPoint = true;
    private int descPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRadarView(Context context) {
        super(context);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        invalidate();
    }

    public void setValues(String[] values) {
        this.values = values == null ? new String[0] : values;
        invalidate();
    }

    public void setPercents(double[] percents) {
        this.percents = percents == null ? new double[0] : percents;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setSingleColor(int color) {
        singleColor = color;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setEnabledShowPoint(boolean show) {
        showPoint = show;
    }

    public void setDescPadding(int padding) {
        descPadding = padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = titles.length;
        // With fewer than three axes there is no polygon, so nothing is drawn at all, labels
        // included.
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The chart radius is 70% of the shorter half side: a 400×300 view gives centre (200, 150)
        // and r = 105.
        float r = Math.min(cx, cy) * 0.7f;
        paint.setTextSize(24);
        Path shape = new Path();
        float[] points = new float[n * 2];
        for (int i = 0; i < n; i++) {
            // Axis 0 points straight up and the rest follow clockwise, since screen y grows
            // downward: with four axes, axis 1 lies at angle 0, to the right.
            double a = Math.PI * 2 * i / n - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(a));
            float y = cy + (float) (r * Math.sin(a));
            paint.setColor(titleColor);
            String label = titles[i] + (i < values.length ? " " + values[i] : "");
            canvas.drawText(label, x + descPadding, y, paint);
            // A missing percent puts the vertex at the centre. Percents are not clamped, so 1.5
            // lies beyond the label at r.
            double p = i < percents.length ? percents[i] : 0;
            float px = cx + (float) (r * p * Math.cos(a));
            float py = cy + (float) (r * p * Math.sin(a));
            points[2 * i] = px;
            points[2 * i + 1] = py;
            if (i == 0) {
                shape.moveTo(px, py);
            } else {
                shape.lineTo(px, py);
            }
        }
        // The shape is filled only once some percents exist, in the first entry of colors or else
        // singleColor, at alpha 120. The dots after it are opaque, with radius textSize/4, which
        // is 6 px at size 24.
        if (percents.length > 0) {
            shape.close();
            paint.setColor(colors != null && colors.length > 0 ? colors[0] : singleColor);
            paint.setAlpha(120);
            canvas.drawPath(shape, paint);
            paint.setAlpha(255);
            if (showPoint) {
                for (int i = 0; i < n; i++) {
                    canvas.drawCircle(points[2 * i], points[2 * i + 1], paint.getTextSize() / 4f, paint);
                }
            }
        }
    }
}
