/*
 * Serializable description of a live room with plain getters and setters for every field. The
 * class comment documents six fields: title, domain, cumulative views, current viewers, an
 * encrypted-room flag and a start time. Unlike Channel, live_source and stream_type are plain
 * Strings here, and no getter derives or merges values.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * title	string	直播标题
 * domain	string	房间域名
 * views	string	累计观众数
 * viewers	string	当前观众人数
 * lockable	bool	是否加密房间
 * broadcast_begin	int	直播开始时间
 */
public class Room implements Serializable {

    private String name;
    /**
     * A String here, where Channel stores the same-named field as Object.
     */
    private String live_source;
    private String cover;
    private String snapshot;
    private String avatar;
    /**
     * Kept as text, so any check on it must compare strings and handle null.
     */
    private String broadcaststatus;
    private String stream_type;
    /**
     * Per the class comment this is the cumulative audience and viewers is the current one; both
     * are strings and need parsing for arithmetic.
     */
    private String views;
    /**
     * broadcast_begin and broadcastbegin are two independent int fields with their own accessors.
     * Nothing copies one into the other, so a payload that fills only one leaves the other at 0.
     */
    private int broadcast_begin;
    private String viewers;
    /**
     * Per the class comment this marks an encrypted room; it reads as false when never set.
     */
    private boolean lockable;
    private String stream_id;
    private String title;
    private String domain;
    /**
     * id and roomid are separate strings with no link between them; setting one leaves the other
     * unchanged.
     */
    private String id;
    private String gameid;
    /**
     * Primitive int, so an unset fee reads as 0.
     */
    private int fee;
    private String tag;
    private String gamename;
    private String roomid;
    /**
     * Second start-time field; see the note on broadcast_begin.
     */
    private int broadcastbegin;

    public String getAvatar() {
        return avatar;
    }

    public int getBroadcast_begin() {
        return broadcast_begin;
    }

    public int getBroadcastbegin() {
        return broadcastbegin;
    }

    public String getBroadcaststatus() {
        return broadcaststatus;
    }

    public String getCover() {
        return cover;
    }

    public String getDomain() {
        return domain;
    }

    public int getFee() {
        return fee;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getId() {
        return id;
    }

    public String getLive_source() {
        return live_source;
    }

    public String getName() {
        return name;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getViewers() {
        return viewers;
    }

    public String getViews() {
        return views;
    }

    public boolean isLockable() {
        return lockable;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBroadcast_begin(int broadcast_begin) {
        this.broadcast_begin = broadcast_begin;
    }

    public void setBroadcastbegin(int broadcastbegin) {
        this.broadcastbegin = broadcastbegin;
    }

    public void setBroadcaststatus(String broadcaststatus) {
        this.broadcaststatus = broadcaststatus;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLive_source(String live_source) {
        this.live_source = live_source;
    }

    public void setLockable(boolean lockable) {
        this.lockable = lockable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
