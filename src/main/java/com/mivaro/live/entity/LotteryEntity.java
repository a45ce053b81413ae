/*
 * Plain bean holding two strings, gid and lotteryFlag, read and written only through getters and
 * setters with no checks on their values.
 */
package com.mivaro.live.entity;

public class LotteryEntity {
    private String gid;
    private String lotteryFlag;

    public String getGid() {
        return gid;
    }

    public String getLotteryFlag() {
        return lotteryFlag;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setLotteryFlag(String lotteryFlag) {
        this.lotteryFlag = lotteryFlag;
    }
}
