/*
 * Holds a user's guard state in a room: the type, expiry values and remaining days, kept
 * separately for the regular guard and the year guard. All fields are plain values whose getters
 * and setters do no checks or conversion, and no field is derived from another.
 */
package com.selterel.basedomain.entity.clean;

public class UserRoomGuard {

    /**
     * Unlike the other fields this one starts as true, so a new instance reports itself expired
     * until setExpired(false) is called.
     */
    private boolean isExpired = true;

    private int type;
    private int expire;
    /**
     * remainingDays and yearGuardRemainingDays are set directly, not computed from expire or
     * yearExpire.
     */
    private int remainingDays;
    private int yearExpire;
    private int yearGuardRemainingDays;
    private boolean isYearGuard;

    public int getExpire() {
        return expire;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public int getType() {
        return type;
    }

    public int getYearExpire() {
        return yearExpire;
    }

    public int getYearGuardRemainingDays() {
        return yearGuardRemainingDays;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYearExpire(int yearExpire) {
        this.yearExpire = yearExpire;
    }

    public void setYearGuard(boolean yearGuard) {
        isYearGuard = yearGuard;
    }

    public void setYearGuardRemainingDays(int yearGuardRemainingDays) {
        this.yearGuardRemainingDays = yearGuardRemainingDays;
    }
}
