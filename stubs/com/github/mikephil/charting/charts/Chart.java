// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    protected final Legend legend = new Legend();
    protected String description;
    protected float[] extraOffsets = new float[4];
    protected OnChartValueSelectedListener selectionListener;
    protected boolean highlightPerTap = true;
    protected Highlight[] highlighted;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Extra offsets left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Stored but never called here, because this stub handles no touches, while the library
     * reports tapped values to it.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Highlights the given values; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }
}
