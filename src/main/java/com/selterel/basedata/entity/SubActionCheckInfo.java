/*
 * Tracks a countdown ban and a counter: ban starts the countdown and clears subCount, updateTime
 * shrinks it by elapsed time, and isBan reports any remainder.
 */
package com.selterel.basedata.entity;

/**
 * description：记录关注受保护期状态
 */
public class SubActionCheckInfo {

    public long banTime;
    public long requestTime;
    public int subCount;

    public void ban(long banTime) {
        this.banTime = banTime;
        this.subCount = 0;
    }

    public boolean isBan() {
        return banTime > 0;
    }

    /**
     * Example: banTime 5000 and stored requestTime 1000; updateTime(3000) leaves 3000, and a later
     * updateTime(9000) goes negative and is clamped to 0.
     */
    public void updateTime(long requestTime) {
        if (banTime > 0) {
            banTime -= requestTime - this.requestTime;
        }
        if (banTime < 0) {
            banTime = 0;
        }
        this.requestTime = requestTime;
    }
}
