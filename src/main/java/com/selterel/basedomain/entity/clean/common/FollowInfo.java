/*
 * Holds a fan count, a follows count and a follow flag, each with plain accessors.
 */
package com.selterel.basedomain.entity.clean.common;

public class FollowInfo {

    /**
     * fansCount : 39
     * isFollow : true
     * followsCount : 45
     */

    private int fansCount;
    /**
     * Accessors are isFollow and setFollow, so JavaBeans introspection sees a property named
     * follow, while the field itself is named isFollow; field-based and accessor-based mappers
     * therefore see different names.
     */
    private boolean isFollow;
    private int followsCount;

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowsCount() {
        return followsCount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollowsCount(int followsCount) {
        this.followsCount = followsCount;
    }
}
