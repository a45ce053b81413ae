package com.mivaro.live.calendar.theme;

/**
 * Colours and sizes of the calendar's row of week days.
 */
public interface WeekTheme {
    int getBorderColor();

    int getBackgroundColor();

    int getTextColor();

    int getSubTextColor();

    int getSelectedTextColor();

    /**
     * At 0 or less, WeekView draws no bottom line.
     */
    int getStrokeWidth();

    /**
     * In sp; WeekView multiplies it by scaledDensity.
     */
    int getTextSize();
}
