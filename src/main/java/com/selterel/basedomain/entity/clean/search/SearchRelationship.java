/*
 * Holds the relationship figures for a search result: a fan count and a follow status code, both
 * ints that default to 0 and are set without checks.
 */
package com.selterel.basedomain.entity.clean.search;

import java.io.Serializable;

public class SearchRelationship implements Serializable{


    private int fansCount;
    private int followStatus;


    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
