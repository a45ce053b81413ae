// Stand-in for MPAndroidChart 2.x (obfuscated build), which no registry serves: only the members this program calls.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.c.d;
import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, d h);

    void onNothingSelected();
}
