/*
 * Pairs a primary room id with a SportRoomInfo snapshot, as a mutable holder with plain getters
 * and setters and no checks.
 */
package com.selterel.basedomain.entity.clean.sport;

public class ChangeTemplateInfo {
    /**
     * Stays 0 until setPrimaryRoomId is called.
     */
    private int primaryRoomId;
    private SportRoomInfo sportRoomInfo;

    public int getPrimaryRoomId() {
        return primaryRoomId;
    }

    public SportRoomInfo getSportRoomInfo() {
        return sportRoomInfo;
    }

    public void setPrimaryRoomId(int primaryRoomId) {
        this.primaryRoomId = primaryRoomId;
    }

    public void setSportRoomInfo(SportRoomInfo sportRoomInfo) {
        this.sportRoomInfo = sportRoomInfo;
    }
}
