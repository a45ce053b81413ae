package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Answer of a follow or unfollow: status 10000 is success, 102006 already followed, 102007 the
 * follow limit reached, 102008 oneself, 102009 no such user.
 */
public class AttentionRecord extends BaseRecord {
    /**
     * Compare against the codes in the class comment; only 10000 is success.
     */
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends BaseRecord {
        private int followStatus;

        public int getFollowStatus() {
            return followStatus;
        }
    }
}
