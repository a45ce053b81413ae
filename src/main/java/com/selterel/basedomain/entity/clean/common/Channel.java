/*
 * Serializable description of a live room, held as a flat set of private fields with plain
 * accessors. Several values are kept loosely typed: counts as strings and six fields as Object.
 * The stream-type getter merges two fields into one result. Only stream_type and stream_types lack
 * setters, so they can be filled only by field-level access such as reflection or Java
 * deserialization.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 直播间信息
 */
public class Channel implements Serializable {
    private String avatar;
    /**
     * Declared as Object, like grade, live_source, stream_type, stream_types, vid and weight, so
     * whatever value was stored comes back untyped; callers must check its runtime type before
     * casting.
     */
    private Object broadcast_begin;
    private String domain;
    /**
     * Primitive int, so an unset fee reads as 0.
     */
    private int fee;
    /**
     * Kept as text, like videos and views; arithmetic needs a parse that fails on null, empty or
     * non-numeric strings.
     */
    private String followers;
    private String gameid;
    private String gamename;
    private Object grade;
    private String id;
    private Object live_source;
    private boolean lockable;
    private String name;
    private String preview;
    private String status;
    private String stream_id;
    /**
     * stream_type and stream_types have no setters in this class, so getStream_types is the only
     * accessor for either.
     */
    private Object stream_type;
    private Object stream_types;
    private String tag;
    private String title;
    private String url;
    private Object vid;
    private String videos;
    private String views;
    private Object weight;

    public String getAvatar() {
        return avatar;
    }

    public Object getBroadcast_begin() {
        return broadcast_begin;
    }

    public String getDomain() {
        return domain;
    }

    public int getFee() {
        return fee;
    }

    public String getFollowers() {
        return followers;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public Object getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public Object getLive_source() {
        return live_source;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getStatus() {
        return status;
    }

    public String getStream_id() {
        return stream_id;
    }

    /**
     * Prefers stream_types and falls back to stream_type only when stream_types is null. For
     * example, with stream_types null and stream_type "2" it returns "2"; with stream_types set it
     * returns that and ignores stream_type; with both null it returns null.
     */
    public Object getStream_types() {
        return stream_types == null?stream_type:stream_types;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Object getVid() {
        return vid;
    }

    public String getVideos() {
        return videos;
    }

    public String getViews() {
        return views;
    }

    public Object getWeight() {
        return weight;
    }

    /**
     * Primitive boolean, so it reads as false when never set.
     */
    public boolean isLockable() {
        return lockable;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBroadcast_begin(Object broadcast_begin) {
        this.broadcast_begin = broadcast_begin;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGrade(Object grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLive_source(Object live_source) {
        this.live_source = live_source;
    }

    public void setLockable(boolean lockable) {
        this.lockable = lockable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(Object vid) {
        this.vid = vid;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }
}
