// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.components;

/**
 * Settings are only kept, because no chart in this stub draws a legend, unlike MPAndroidChart.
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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
