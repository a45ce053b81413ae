package com.mivaro.live.calendar.model;

/**
 * What the calendar shows under one day: the number of matches ("3场", or "" for none) and
 * whether a followed team plays (attentionFlag 1). The month is 1 to 12.
 */
public class CalendarDayInfo {
    /**
     * Nothing here is checked; callers give the month as 1 to 12, not 0 to 11 as Calendar does.
     */
    public final int year;
    public final int month;
    public final int day;
    public final String label;
    public final int attentionFlag;

    public CalendarDayInfo(int year, int month, int day, String label, int attentionFlag) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.label = label;
        this.attentionFlag = attentionFlag;
    }
}
