// Stand-in for MPAndroidChart 2.x (obfuscated build), which no registry serves: only the members this program calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Pie data set: the entries, their colours and how slices are drawn. */
public class j {
    final List<Entry> entries;
    final String label;
    final List<Integer> colors = new ArrayList<>();
    float sliceSpace;
    float selectionShift;
    boolean drawValues = true;

    public j(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    /** Slice space. */
    public void b(float space) {
        sliceSpace = space;
    }

    /** Selection shift. */
    public void c(float shift) {
        selectionShift = shift;
    }

    /** Whether values are drawn. */
    public void a(boolean draw) {
        drawValues = draw;
    }

    /** Slice colours. */
    public void a(List<Integer> colors) {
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
