/*
 * Used as a map key that pairs a room id with a user type. equals and hashCode both use only these
 * two fields, so two requests for the same room and type count as the same key.
 */
package com.selterel.basedata.repository.user;

import com.selterel.tga.data.entity.UserType;

import java.io.Serializable;

public class SpecialUserDataReq implements Serializable {
    /**
     * 房间号.
     */
    private int roomid;

    /**
     * 用户类型.
     */
    private UserType userType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpecialUserDataReq)) return false;

        SpecialUserDataReq that = (SpecialUserDataReq) o;

        // userType is compared by reference, which is exact for enum constants; a null type
        // matches only another null type.
        return roomid == that.roomid && userType == that.userType;

    }

    public int getRoomid() {
        return roomid;
    }

    public UserType getUserType() {
        return userType;
    }

    @Override
    public int hashCode() {
        // A null type hashes as 0. For example, type hash h with room 7 gives 31*h + 7.
        int result = userType != null ? userType.hashCode() : 0;
        result = 31 * result + roomid;
        return result;
    }

    /**
     * Changing either field after the object is used as a map key changes its hash, so that entry
     * can no longer be found.
     */
    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }
}
