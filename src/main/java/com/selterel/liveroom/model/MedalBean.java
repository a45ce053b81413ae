package com.selterel.liveroom.model;

import java.io.Serializable;

/**
 * A fan medal: its name and level, and the room (id and domain) and fan count it belongs to.
 */
public class MedalBean implements Serializable {

    private String name;
    private int level;
    private String domain;
    private int fan;
    private int roomId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getFan() {
        return fan;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
