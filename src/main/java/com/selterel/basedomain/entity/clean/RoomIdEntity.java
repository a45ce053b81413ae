/*
 * Serializable room identifier that may carry a numeric id, a domain string, or both. Validity and
 * equality depend on whichever of the two is present.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

import java.io.Serializable;

public class RoomIdEntity implements Serializable {
    private int roomId;
    private String domain;

    public RoomIdEntity() {
    }

    public RoomIdEntity(int roomId) {
        this.roomId = roomId;
    }

    public RoomIdEntity(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Valid when the domain is non-empty or the id is nonzero, so a default-constructed instance
     * returns false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(domain) || roomId != 0;
    }

    /**
     * Matches on a shared nonzero id or on an equal non-empty domain of this object. For example,
     * ids 5 and 5 match even with different domains, and id 0 with domain "a" matches another
     * object with domain "a". Null or other types return false.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof RoomIdEntity) {
            RoomIdEntity roomIdEntity = (RoomIdEntity) o;
            if ((roomId != 0 && roomIdEntity.getRoomId() == roomId) || (!TextUtils.isEmpty(domain) && domain.equals(roomIdEntity.getDomain()))) {
                return true;
            }
        }

        return false;
    }

}
