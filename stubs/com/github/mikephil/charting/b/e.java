// Stand-in for MPAndroidChart 2.x (obfuscated build), which no registry serves: only the members this program calls.
package com.github.mikephil.charting.b;

/** Value formatter that shows values as percentages ("12.5 %"). */
public class e {
    public String a(float value) {
        return new java.text.DecimalFormat("###,###,##0.0").format(value) + " %";
    }
}
