/*
 * Serializable record of a block: the time it is lifted and the room it applies to.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

public class BlockInfo implements Serializable {
    /**
     * 解禁时间
     */
    private long expiredTime;
    /**
     * 房间号
     */
    private int roomId;

    /**
     * Primitive long, so an unset release time reads as 0 rather than null.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
