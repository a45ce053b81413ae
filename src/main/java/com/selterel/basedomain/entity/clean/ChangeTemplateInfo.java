/*
 * Pairs a primary room id with a SportRoomInfo. There is no constructor taking them, so both read
 * 0 and null until their setters run.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.sport.SportRoomInfo;

public class ChangeTemplateInfo {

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
