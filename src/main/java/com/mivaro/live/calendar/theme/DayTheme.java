package com.mivaro.live.calendar.theme;

/**
 * Colours and sizes of the calendar's month grid.
 */
public interface DayTheme {
    int getPrimaryColor();

    int getHighlightColor();

    int getBackgroundColor();

    int getCardColor();

    int getTitleColor();

    int getSelectedColor();

    int getStrokeWidth();

    int getSecondaryTextColor();

    int getSelectedTextColor();

    int getTodayColor();

    /**
     * Sizes are plain ints; each drawing view decides how they become pixels.
     */
    int getTextSize();

    int getSmallTextSize();

    int getDotSize();

    int getDividerColor();
}
