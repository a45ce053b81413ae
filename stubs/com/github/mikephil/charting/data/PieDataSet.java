// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Pie data set: the entries, their colours and how slices are drawn. */
public class PieDataSet {
    final List<Entry> entries;
    final String label;
    final List<Integer> colors = new ArrayList<>();
    float sliceSpace;
    float selectionShift;
    boolean drawValues = true;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    /**
     * Kept only: this stub neither shifts highlighted slices nor spaces them, unlike
     * MPAndroidChart.
     */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public List<Entry> entries() {
        return entries;
    }

    public List<Integer> colors() {
        return colors;
    }
}
