// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.formatter;

/** Value formatter that shows values as percentages ("12.5 %"). */
public class PercentFormatter {
    public String getFormattedValue(float value) {
        return new java.text.DecimalFormat("###,###,##0.0").format(value) + " %";
    }
}
