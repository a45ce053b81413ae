/*
 * Holds a follow state together with fan and star counts as plain fields with matching accessors
 * and no derived values.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class FollowedRecord extends BaseRecord {

    private int     fansCount;
    private boolean isFollow;
    private int     starsCount;

    public int getFansCount() {
        return fansCount;
    }

    public int getStarsCount() {
        return starsCount;
    }

    /**
     * The boolean accessors are named isIsFollow and setIsFollow, after the field name isFollow.
     */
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
