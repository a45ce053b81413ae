/*
 * Serializable room context built from an id, a domain and a host name. Room type and city id are
 * optional and set later through setters.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class RoomGiftInfo implements Serializable {

    private int roomId;
    private String roomDomain;
    private String hostName;

    /**
     * Room type is held as a string, unlike the int room id and city id.
     */
    private String roomType;
    private int cityId;

    /**
     * Only constructor, so all three values must be supplied up front. roomType stays null and
     * cityId stays 0 until set.
     */
    public RoomGiftInfo(int roomId, String roomDomain, String hostName) {
        this.roomId = roomId;
        this.roomDomain = roomDomain;
        this.hostName = hostName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
