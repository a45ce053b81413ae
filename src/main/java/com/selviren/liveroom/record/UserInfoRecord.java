/*
 * Pairs a user id string with a RoomStealthy value, both fixed in the constructor with no setters.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class UserInfoRecord extends BaseRecord {

    private RoomStealthy mStealthy;
    private String uid;

    public UserInfoRecord(String uid, RoomStealthy roomStealthy) {
        super();
        this.uid = uid;
        this.mStealthy = roomStealthy;
    }

    public int getIntegerUid() {
        // The whole id must be digits, so null, -5 or 12a give 0; a digit string past
        // Integer.MAX_VALUE makes Integer.valueOf throw.
        if (uid != null && uid.matches("\\d+")) {
            return Integer.valueOf(uid);
        } else {
            return 0;
        }
    }

    public RoomStealthy getStealthyInfo() {
        return mStealthy;
    }

    public String getUid() {
        return uid;
    }
}
