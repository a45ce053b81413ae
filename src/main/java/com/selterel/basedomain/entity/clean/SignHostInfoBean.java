/*
 * Holds a check-in summary: a day count, intimacy, a check-in count, today's value, and a
 * checked-in flag. Each field is stored and returned as given.
 */
package com.selterel.basedomain.entity.clean;

public class SignHostInfoBean {

    private int days;
    private int intimacy;
    private int checkInCount;
    private int today;
    private boolean isCheckin;

    public int getCheckInCount() {
        return checkInCount;
    }

    public int getDays() {
        return days;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public int getToday() {
        return today;
    }

    /**
     * The accessors isIsCheckIn and setIsCheckIn pair with a field spelled isCheckin, so the
     * accessor names and the field name differ in case.
     */
    public boolean isIsCheckIn() {
        return isCheckin;
    }

    public void setCheckInCount(int checkInCount) {
        this.checkInCount = checkInCount;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setIsCheckIn(boolean isCheckIn) {
        this.isCheckin = isCheckIn;
    }

    public void setToday(int today) {
        this.today = today;
    }
}
