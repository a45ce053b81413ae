/*
 * Holds the outcome of a follow action: a result code, the updated fan count and the follow
 * status, all plain ints that read 0 until set.
 */
package com.selterel.basedomain.entity.clean;

public class FollowResult {

    /**
     * code : 1
     * fansCount : 21
     * followStatus : 1
     */

    private int code;
    private int fansCount;
    private int followStatus;

    public int getCode() {
        return code;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
