// Stand-in for MPAndroidChart 2.x (obfuscated build), which no registry serves: only the members this program calls.
package com.github.mikephil.charting.components;

/**
 * The settings are stored only; no chart here draws the legend.
 */
public class Legend {
    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_CENTER
    }

    boolean enabled = true;
    LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    float xEntrySpace;
    float yEntrySpace;
    float yOffset;

    /** Enabled. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(LegendPosition position) {
        this.position = position;
    }

    /** X entry space. */
    public void b(float space) {
        xEntrySpace = space;
    }

    /** Y entry space. */
    public void c(float space) {
        yEntrySpace = space;
    }

    /** Y offset. */
    public void a(float offset) {
        yOffset = offset;
    }
}
