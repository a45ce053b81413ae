package com.selterel.basedomain.entity;

import java.io.Serializable;

/** A room's live state as the room info answer gives it. */
public class LivingRoomInfo implements Serializable {

    /**
     * Every field is a primitive or a String, so the whole object serializes as it is. No
     * serialVersionUID is declared, so a copy stored before a field is added or removed fails to
     * read with InvalidClassException.
     */
    private int roomId;
    private String roomName;
    private String domain;
    private String title;
    private String desc;
    private String logo;
    private String cover;
    private String address;
    /**
     * beginTime is kept as text in whatever form the answer sends it.
     */
    private String beginTime;
    private boolean closed;
    private int device;
    private int grade;
    private int itemCount;
    private int liveSourceType;
    private int liveStreamType;
    private String model;
    /**
     * onlineCount and subscribeCount are ints and so top out at 2,147,483,647.
     */
    private int onlineCount;
    private int playId;
    private int result;
    private String streamUri;
    private int subscribeCount;
    private int type;
    /**
     * userId is a String while roomId is an int, so they compare differently.
     */
    private String userId;
    private String userName;
    private String watchDirections;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getStreamUri() {
        return streamUri;
    }

    public void setStreamUri(String streamUri) {
        this.streamUri = streamUri;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWatchDirections() {
        return watchDirections;
    }

    public void setWatchDirections(String watchDirections) {
        this.watchDirections = watchDirections;
    }

    /**
     * Only the room, its title, whether it is closed, the online count and the stream address go
     * into the text; the user, the cover and the other counts stay out.
     */
    @Override
    public String toString() {
        return "LivingRoomInfo{roomId=" + roomId + ", roomName=" + roomName + ", domain=" + domain + ", title=" + title
                + ", closed=" + closed + ", onlineCount=" + onlineCount + ", streamUri=" + streamUri + "}";
    }
}
