// Stand-in for MPAndroidChart 2.x (obfuscated build), which no registry serves: only the members this program calls.
package com.github.mikephil.charting.c;

/** A highlighted value: its x index and data set. */
public class d {
    private final int xIndex;
    private final int dataSetIndex;

    public d(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int a() {
        return xIndex;
    }

    public int b() {
        return dataSetIndex;
    }
}
