/*
 * Supplies a fixed WeekTheme: light grey border, white background, grey main and sub text, white
 * selected text, a stroke width of 2 and a text size of 14, with colours parsed from hex strings.
 */
package com.mivaro.live.calendar.theme;

import android.graphics.Color;

/**
 * 紧凑型主题
 */
public class CompactTheme implements WeekTheme {
    @Override
    public int getBorderColor() {
        return Color.parseColor("#e4e4e4");
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#FFFFFF");
    }

    @Override
    public int getTextColor() {
        return Color.parseColor("#909090");
    }

    @Override
    public int getSubTextColor() {
        return Color.parseColor("#909090");
    }

    @Override
    public int getSelectedTextColor() {
        return Color.parseColor("#FFFFFF");
    }

    @Override
    public int getStrokeWidth() {
        // The unit is not stated here; the caller decides how this number is scaled.
        return 2;
    }

    @Override
    public int getTextSize() {
        return 14;
    }
}
