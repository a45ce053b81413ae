/*
 * Holds a room's type code and permission flag and turns them into join and type checks; values
 * enter only through the two setters.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Description:房间权限记录
 */
public class PrivateRoom extends BaseRecord {

    private int roomPerm;
    private int roomType;

    public boolean canJoin() {
        // Type 0 passes on its own, while type 1 or 2 also needs roomPerm equal to 1. So type 2
        // with roomPerm 0 gives false, and any other type, such as 3, is refused whatever roomPerm
        // holds.
        boolean result = roomType == 0 || ((roomType == 1 || roomType == 2) && roomPerm == 1); //普通房 秘密房或付费房有权限
        return result;
    }

    public int getRoomType() {
        return roomType;
    }

    public boolean isEncryRoom() {
        return roomType == 1;
    }

    public boolean isNormalRoom() {
        return roomType == 0;
    }

    public boolean isPayRoom() {
        return roomType == 2;
    }

    public void setRoomPerm(int roomPerm) {
        this.roomPerm = roomPerm;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

}
