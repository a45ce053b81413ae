/*
 * Holds the reply to a check-in: a result code plus intimacy, added intimacy, days and total
 * check-ins. Each is a plain int, set and read without checks.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * "code":0
 * "intimacy":1
 * "addIntimacy":1
 * "days":1
 * intimacy 亲密值
 * days 天数
 * checkInCount 签到总次数
 */
public class CheckInRecord extends BaseRecord {
    /**
     * Held as received; this class gives no code value a meaning.
     */
    private int code;
    private int intimacy;
    private int days;
    private int checkInCount;
    /**
     * The sample above lists this value, while checkInCount does not appear in that sample.
     */
    private int addIntimacy;

    public int getAddIntimacy() {
        return addIntimacy;
    }

    public int getCheckInCount() {
        return checkInCount;
    }

    public int getCode() {
        return code;
    }

    public int getDays() {
        return days;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setAddIntimacy(int addIntimacy) {
        this.addIntimacy = addIntimacy;
    }

    public void setCheckInCount(int checkInCount) {
        this.checkInCount = checkInCount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

}
