/*
 * Holds a follow flag plus fan and star counts as ints. The boolean accessors are named isIsFollow
 * and setIsFollow, and the class is not serializable.
 */
package com.selterel.basedomain.entity.clean;

public class RelationState {
    private boolean isFollow;
    private int fansCount;
    private int starsCount;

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
