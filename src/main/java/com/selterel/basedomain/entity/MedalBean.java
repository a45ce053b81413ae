package com.selterel.basedomain.entity;

import java.io.Serializable;

/** A fan medal shown beside a user's name in a room. */
public class MedalBean implements Serializable {

    /**
     * Every field has a setter. Unset ints stay 0 and strings null, so a level of 0 also stands
     * for no level given.
     */
    private String name;
    private int level;
    private String domain;
    private int roomId;
    private int fan;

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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getFan() {
        return fan;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }
}
