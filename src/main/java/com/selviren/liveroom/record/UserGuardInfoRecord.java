/*
 * Holds one user's guard status: type, regular and yearly expiry as longs, remaining day counts,
 * and expired and yearly flags, matching UserCardInfoRecord.CardGuard field for field. Values are
 * only stored and returned. Nothing derives isExpired or remainingDays from the expiry times, so
 * they agree only when the source supplies them together.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class UserGuardInfoRecord extends BaseRecord {
    private long expire;
    private boolean isExpired;
    private boolean isYearGuard;
    private int remainingDays;
    private int type;
    private long yearExpire;
    private int yearGuardRemainingDays;

    public long getExpire() {
        return this.expire;
    }

    public int getRemainingDays() {
        return this.remainingDays;
    }

    public int getType() {
        return this.type;
    }

    public long getYearExpire() {
        return this.yearExpire;
    }

    public int getYearGuardRemainingDays() {
        return this.yearGuardRemainingDays;
    }

    public boolean isIsExpired() {
        return this.isExpired;
    }

    /**
     * Paired with setIsYearGuard; both keep the doubled Is.
     */
    public boolean isIsYearGuard() {
        return this.isYearGuard;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYearExpire(long yearExpire) {
        this.yearExpire = yearExpire;
    }

    public void setYearGuardRemainingDays(int yearGuardRemainingDays) {
        this.yearGuardRemainingDays = yearGuardRemainingDays;
    }
}
