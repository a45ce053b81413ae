/*
 * Holds a check-in state: whether it is done, a long today value, and int intimacy, days and
 * check-in count, all unset until written.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class CheckInInfoRecord extends BaseRecord {
    private boolean isCheckin;
    private long today;
    private int intimacy;
    private int days;
    private int checkInCount;

    public int getCheckInCount() {
        return checkInCount;
    }

    public int getDays() {
        return days;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public long getToday() {
        return today;
    }

    public boolean isCheckin() {
        return isCheckin;
    }

    public void setCheckInCount(int checkInCount) {
        this.checkInCount = checkInCount;
    }

    /**
     * Writes isCheckin; together with isCheckin() it forms a boolean property named checkin.
     */
    public void setCheckin(boolean isCheckin) {
        this.isCheckin = isCheckin;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setToday(long today) {
        this.today = today;
    }

}
