/*
 * Records one room the user watched, as a row holder for the xutils db layer: each field carries
 * an @Column name, and id is also the @Id key. The full constructor stamps time from
 * System.currentTimeMillis(), so the stored time is when the object was built, not when it is
 * saved, unless setTime overwrites it. The empty constructor leaves every field at its default for
 * later setters. The getters and setters store and return values unchecked, and toString prints
 * every field for logging.
 */
package com.selterel.basedomain.db;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 房间观看记录
 */
public class ViewHistory implements Serializable {

    /**
     * Row key; stays 0 on a record built in memory until set through setId.
     */
    @Column(column = "id")
    @Id
    private int id;

    @Column(column = "time")
    private long time;

    @Column(column = "liveScreenPic")
    private String liveScreenPic;

    @Column(column = "room_id")
    private long roomId;

    @Column(column = "room_domain")
    private String roomDomain;

    @Column(column = "room_name")
    private String roomName;

    @Column(column = "room_logo")
    private String roomLogo;
    
    @Column(column = "room_desc")
    private String roomDesc;

    @Column(column = "feed_gameId")
    private int feedGameId;

    /**
     * time is wall-clock milliseconds since the epoch, so it shifts if the device clock is
     * changed; every other field is stored exactly as passed, nulls included.
     */
    public ViewHistory(String liveScreenPic, long roomId, String roomDomain, String roomName, String roomLogo, String roomDesc, int feedGameId) {
        this.time = System.currentTimeMillis();
        this.liveScreenPic = liveScreenPic;
        this.roomId = roomId;
        this.roomDomain = roomDomain;
        this.roomName = roomName;
        this.roomLogo = roomLogo;
        this.roomDesc = roomDesc;
        this.feedGameId = feedGameId;
    }

    /**
     * Leaves time and ids at 0 and the strings null until setters fill them.
     */
    public ViewHistory() {
        
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLiveScreenPic() {
        return liveScreenPic;
    }

    public void setLiveScreenPic(String liveScreenPic) {
        this.liveScreenPic = liveScreenPic;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomLogo() {
        return roomLogo;
    }

    public void setRoomLogo(String roomLogo) {
        this.roomLogo = roomLogo;
    }
    
    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public int getFeedGameId() {
        return feedGameId;
    }

    public void setFeedGameId(int feedGameId) {
        this.feedGameId = feedGameId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Wraps the String fields in quotes, so a null room name prints as 'null' and stays
     * distinguishable from the surrounding text.
     */
    @Override
    public String toString() {
        return "ViewHistory{" +
                "id=" + id +
                ", time=" + time +
                ", liveScreenPic='" + liveScreenPic + '\'' +
                ", roomId=" + roomId +
                ", roomDomain='" + roomDomain + '\'' +
                ", roomName='" + roomName + '\'' +
                ", roomLogo='" + roomLogo + '\'' +
                ", roomDesc='" + roomDesc + '\'' +
                ", feedGameId=" + feedGameId +
                '}';
    }
}
