package com.mivaro.sports.modulepublic.utils;

/**
 * Date patterns DateUtil parses and formats. Show-only patterns are used for display and are never
 * tried when the style of a string is guessed.
 */
public enum DateStyle {
    /**
     * Every style whose pattern lacks a year is show-only; the rest can be guessed.
     */
    YYYY_MM("yyyy-MM", false),
    YYYY_MM_DD("yyyy-MM-dd", false),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm", false),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss", false),
    /**
     * Eight digits with no separators: four for the year, two each for month and day.
     */
    YYYYMMDD("yyyyMMdd", false),
    MM_DD("MM-dd", true),
    MM_DD_HH_MM("MM-dd HH:mm", true),
    HH_MM("HH:mm", true),
    HH_MM_SS("HH:mm:ss", true),
    YYYY_MM_DD_CN("yyyy年MM月dd日", false),
    MM_DD_CN("MM月dd日", true),
    MM_DD_HH_MM_CN("MM月dd日 HH:mm", true);

    private final String value;
    private final boolean isShowOnly;

    DateStyle(String value, boolean isShowOnly) {
        this.value = value;
        this.isShowOnly = isShowOnly;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowOnly() {
        return isShowOnly;
    }
}
