/*
 * Holds the server's reply to a check-in request as plain int fields filled through setters, and
 * turns the numeric result code into a user-facing message through getMsg. toString appends that
 * message after the raw fields, so logged output shows both the code and its text.
 */
package com.selterel.livecore.data.bean;

/**
 * 签到返回
 */

public class ClockInBean {

    private int code;
    private int checkInCount;
    private int days;
    private int intimacy;
    private int addIntimacy;
    private int followStatus;
    private int uid;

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

    public int getFollowStatus() {
        return followStatus;
    }

    public int getIntimacy() {
        return intimacy;
    }

    /**
     * 获取错误码对应msg
     */
    public String getMsg() {
        // Maps each known result code to its message with an if-else chain. Codes 0 to 7 each have
        // their own text. Any other value, including negatives, falls back to the same generic
        // failure text used for code 1, so the result is never null. Example: code 2 yields the
        // already-checked-in-today message, while code 9 yields the failure text.
        String desc;
        if (code == 0) {
            desc = "打卡成功";
        } else if (code == 1) {
            desc = "打卡失败";
        } else if (code == 2) {
            desc = "今天已经打过卡";
        } else if (code == 3) {
            desc = "无效用户";
        } else if (code == 4) {
            desc = "不是认证主播";
        } else if (code == 5) {
            desc = "不能在自己空间打卡";
        } else if (code == 6) {
            desc = "您今天关注数量已经超过上限";
        } else if (code == 7) {
            desc = "您的关注数量已经超过上限";
        } else {
            desc = "打卡失败";
        }
        return desc;
    }

    public int getUid() {
        return uid;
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

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ClockInBean{" +
                "code=" + code +
                ", checkInCount=" + checkInCount +
                ", days=" + days +
                ", intimacy=" + intimacy +
                ", addIntimacy=" + addIntimacy +
                ", followStatus=" + followStatus +
                ", uid=" + uid +
                ",msg=" + getMsg() +
                '}';
    }
}
