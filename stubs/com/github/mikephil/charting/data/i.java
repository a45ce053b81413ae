// Stand-in for MPAndroidChart 2.x (obfuscated build), which no registry serves: only the members this program calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.b.e;

import java.util.List;

/** Pie data: the x labels and one data set. */
public class i {
    final List<String> xVals;
    final j dataSet;
    e formatter;
    float textSize;
    int textColor;

    public i(List<String> xVals, j dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void a(e formatter) {
        this.formatter = formatter;
    }

    /** Value text size. */
    public void a(float size) {
        textSize = size;
    }

    /** Value text colour. */
    public void b(int color) {
        textColor = color;
    }

    public j c() {
        return dataSet;
    }
}
