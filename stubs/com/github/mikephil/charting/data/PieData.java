// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

/** Pie data: the x labels and one data set. */
public class PieData {
    final List<String> xVals;
    final PieDataSet dataSet;
    PercentFormatter formatter;
    float textSize;
    int textColor;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    /**
     * Kept only, because this stub draws no value texts.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float size) {
        textSize = size;
    }

    public void setValueTextColor(int color) {
        textColor = color;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
