/*
 * Carries the result of a check-in request: a status code, the day and check-in counts, intimacy
 * values and follow state. getMsg turns the numeric code into a message for the user.
 */
package com.selterel.basedomain.entity.clean;

public class ClockInEntity {

    /**
     * code : 0
     * days : 5
     * addIntimacy : 15
     * intimacy : 99
     * checkInCount : 50
     * followStatus : 0
     * uid : 1234
     */

    private int code;
    private int days;
    /**
     * The sample shows addIntimacy 15 beside intimacy 99; the class keeps both as given and does
     * no arithmetic between them.
     */
    private int addIntimacy;
    private int intimacy;
    private int checkInCount;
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
     * Maps codes 0 to 7 to fixed messages through a plain if chain; any other value, such as 9 or
     * -1, falls through to the same failure text that code 1 gives.
     */
    public String getMsg(){
        // Since int fields start at 0, an instance whose code was never set reports the success
        // message.
        if (code == 0){
            return "打卡成功";
        }else if (code == 1){
            return "打卡失败";
        }else if (code == 2){
            return "今天已经打过卡";
        }else if (code == 3){
            return "无效用户";
        }else if (code == 4){
            return "不是认证主播";
        }else if (code == 5){
            return "不能再自己空间打卡";
        }else if (code == 6){
            return "您今天关注数量已经超过上限";
        }else if (code == 7){
            return "您的关注数量已经超过上限";
        }
        return "打卡失败";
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
}
