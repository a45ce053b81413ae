/*
 * Serializable pair of room access type and permission flag, from which hasPerm decides whether
 * access is granted.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class PrivateRoom implements Serializable {

    public static final int PSWD = 1;
    public static final int PAY = 2;

    private int roomPerm;
    private int roomType;//1,密码房间;2,付费房间

    /**
     * True only for type 1 or 2; type 0 and every other value count as not private.
     */
    public static boolean isPrivate(int roomType) {
        return roomType == PSWD || roomType == PAY;
    }

    public int getRoomPerm() {
        return roomPerm;
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * Type 0 grants access outright, while types 1 and 2 need roomPerm equal to 1. For example,
     * type 2 with roomPerm 0 gives false, and any other type also gives false.
     */
    public boolean hasPerm() {
        return roomType == 0 || ((roomType == PAY || roomType == PSWD) && roomPerm == 1);
    }

    public void setRoomPerm(int roomPerm) {
        this.roomPerm = roomPerm;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
