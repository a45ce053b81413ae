/*
 * Request parameter bean extending BaseReqParameter with three ints: a uid, a start index and a
 * result cap. With the no-arg constructor all three start at 0.
 */
package com.selterel.tga.sdk.parameter;

import com.selterel.basedomain.biz.base.BaseReqParameter;

public class FollowListReqParameter extends BaseReqParameter {

    private int uid;
    private int startIndex;
    private int maxResults;

    public FollowListReqParameter() {
    }

    /**
     * Stores the values without range checks. For example, (42, 20, 10) keeps uid 42, startIndex
     * 20 and maxResults 10.
     */
    public FollowListReqParameter(int uid, int startIndex, int maxResults) {
        this.uid = uid;
        this.startIndex = startIndex;
        this.maxResults = maxResults;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getUid() {
        return uid;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
