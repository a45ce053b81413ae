/*
 * Supplies a fixed DayTheme. Each colour is parsed from a hex string into an ARGB int by
 * Color.parseColor on every call, while the sizes are plain constants. The highlight and selected
 * colours share one value, the background and card colours are both white, and the stroke width is
 * 0. Text size 15, small text 10 and dot size 6 are raw numbers whose unit is up to the caller.
 */
package com.mivaro.live.calendar.theme;

import android.graphics.Color;

/**
 * 浅色主题
 */
public class LightTheme implements DayTheme {
    @Override
    public int getPrimaryColor() {
        return Color.parseColor("#008DFF");
    }

    @Override
    public int getHighlightColor() {
        return Color.parseColor("#FD4440");
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#FFFFFF");
    }

    @Override
    public int getCardColor() {
        return Color.parseColor("#FFFFFF");
    }

    @Override
    public int getTitleColor() {
        return Color.parseColor("#303030");
    }

    @Override
    public int getSelectedColor() {
        return Color.parseColor("#FD4440");
    }

    @Override
    public int getStrokeWidth() {
        // A width of 0 is returned, unlike the 2 used by CompactTheme.
        return 0;
    }

    @Override
    public int getSecondaryTextColor() {
        return Color.parseColor("#909090");
    }

    @Override
    public int getSelectedTextColor() {
        return Color.parseColor("#FFFFFF");
    }

    @Override
    public int getTodayColor() {
        // Today's colour is separate from the primary and selected colours, so the current date
        // and the selected date can be told apart.
        return Color.parseColor("#72BFFF");
    }

    @Override
    public int getTextSize() {
        return 15;
    }

    @Override
    public int getSmallTextSize() {
        return 10;
    }

    @Override
    public int getDotSize() {
        return 6;
    }

    @Override
    public int getDividerColor() {
        return Color.parseColor("#E4E4E4");
    }
}
