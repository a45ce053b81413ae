/*
 * Holds a follow state for a room and a user: a count, a flag, a follow status, a changed count,
 * and an arbitrary tag object. It is Serializable, but the tag is typed Object, so whatever a
 * caller puts there must also be Serializable for serialization to succeed.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class SubInfo implements Serializable {

    private int subCount;
    private String roomId;
    private boolean hasSub;
    private int userId;
    private int followStatus;
    private int changedCount;
    /**
     * Any object can go here; the class never reads it, so its meaning is up to the caller that
     * sets it.
     */
    private Object tag;

    public SubInfo() {

    }

    /**
     * Sets only four fields, so followStatus and changedCount start at 0 and tag starts at null.
     */
    public SubInfo(int subCount, String roomId, boolean hasSub, int userId) {
        this.subCount = subCount;
        this.roomId = roomId;
        this.hasSub = hasSub;
        this.userId = userId;
    }

    public int getChangedCount() {
        return changedCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSubCount() {
        return subCount;
    }

    public Object getTag() {
        return tag;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setChangedCount(int changedCount) {
        this.changedCount = changedCount;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
