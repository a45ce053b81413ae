/*
 * Holds one medal's domain, fan count, level, name and room id as plain fields with matching
 * accessors.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class MedalRecord extends BaseRecord {

    /**
     * Level and room id are kept as Strings, so any numeric comparison needs the caller to parse
     * them; fan is the only int field.
     */
    private String domain;
    private int    fan;
    // 勋章level
    private String level;
    // 勋章name
    private String name;
    // 房间id
    private String roomId;

    public String getDomain() {
        return domain;
    }

    public int getFan() {
        return fan;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
