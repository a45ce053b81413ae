/*
 * Holds the parsed reply to a follow or unfollow call: a code to be read against FollowCode, plus
 * the follow status and fan count the server returned.
 */
package com.selterel.follow;

public class FollowResult {
    private int code;
    private int followStatus;
    private int fansCount;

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
