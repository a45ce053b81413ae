/*
 * Holds the follow relation between two users as parsed by FollowStatReq: whether one follows the
 * other, plus star and fan counts, defaulting to false and zero.
 */
package com.selterel.follow;

public class FollowStat {

    private boolean isFollow;
    private int starsCount;
    private int fansCount;

    public int getFansCount() {
        return fansCount;
    }

    public int getStarsCount() {
        return starsCount;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setStarsCount(int starsCount) {
        this.starsCount = starsCount;
    }
}
