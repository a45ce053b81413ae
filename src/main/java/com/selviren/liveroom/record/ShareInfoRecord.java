/*
 * Plain holder of five text fields: a cover URL, a domain, a room name, a title and a type. Each
 * setter stores its argument as given and each getter returns it without validation, so any field
 * may be null.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class ShareInfoRecord extends BaseRecord {
    private String coverUrl;
    private String doMain;
    private String roomName;
    private String title;
    private String type;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getDoMain() {
        return this.doMain;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * type is free text; no set of allowed values is checked here.
     */
    public String getType() {
        return this.type;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
