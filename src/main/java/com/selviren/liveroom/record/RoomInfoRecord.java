/*
 * Holds the details of one room in private fields behind plain getters and setters. Two accessors
 * carry logic. The user name getter turns null or empty into an empty string. The live check
 * depends only on whether a nested broadcast record is present, so setting or clearing that record
 * switches the room between live and not live.
 */
package com.selviren.liveroom.record;

import android.text.TextUtils;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Numeric fields default to 0 and text or object fields to null until a setter fills them, so a
 * room id or count of 0 can mean the value was never supplied.
 */
public class RoomInfoRecord extends BaseRecord {
    private String address;
    private String beginTime;
    private String boardCast_Title;
    /**
     * Its presence alone marks the room as live; isLive does not check its own content, the game
     * id.
     */
    private BroadCastRecord broadcast;
    private String cover;
    private String desc;
    private int device;
    private String domain;
    private int grade;
    private int itemCount;
    private int liveSourceType;
    private int liveStreamType;
    private String logo;
    private String model;
    private String name;
    private int onlineCount;
    private int playGameId;
    private int playId;
    private int result;
    private int roomId;
    /**
     * Kept separate from upStreamUrl; each getter returns its field as stored, with no fallback
     * from one to the other.
     */
    private String streamUri;
    private int subscribeCount;
    private int sumTcoin;
    private String title;
    private int type;
    private String upStreamUrl;
    private int userId;
    private String userName;
    private int watchCount;
    private String watchDirections;

    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Returns this field as stored, apart from title, which has its own getter; either may be
     * null.
     */
    public String getBoardCast_Title() {
        return boardCast_Title;
    }

    public BroadCastRecord getBroadcast() {
        return broadcast;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getDevice() {
        return device;
    }

    public String getDomain() {
        return domain;
    }

    public int getGrade() {
        return grade;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public String getLogo() {
        return logo;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getPlayGameId() {
        return playGameId;
    }

    public int getPlayId() {
        return playId;
    }

    /**
     * Returns the stored int as is; the class gives no meaning to particular result codes.
     */
    public int getResult() {
        return result;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getStreamUri() {
        return streamUri;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public int getSumTcoin() {
        return sumTcoin;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpStreamUrl() {
        return upStreamUrl;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Unlike the other text getters, this never returns null: a null or empty name comes back as
     * an empty string, so callers can concatenate or compare it directly.
     */
    public String getUserName() {
        return  TextUtils.isEmpty(userName) ? "" : userName;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getWatchDirections() {
        return watchDirections;
    }

    /**
     * True whenever a broadcast record is set, even one whose game id is 0; liveSourceType and
     * liveStreamType play no part.
     */
    public boolean isLive(){
        return broadcast != null;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBoardCast_Title(String boardCast_Title) {
        this.boardCast_Title = boardCast_Title;
    }

    /**
     * Passing null here makes isLive return false afterwards.
     */
    public void setBroadcast(BroadCastRecord broadcast) {
        this.broadcast = broadcast;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPlayGameId(int playGameId) {
        this.playGameId = playGameId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStreamUri(String streamUri) {
        this.streamUri = streamUri;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setSumTcoin(int sumTcoin) {
        this.sumTcoin = sumTcoin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpStreamUrl(String upStreamUrl) {
        this.upStreamUrl = upStreamUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * May store null; the getter turns that into an empty string on read.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public void setWatchDirections(String watchDirections) {
        this.watchDirections = watchDirections;
    }

    /**
     * Nested record held by the broadcast field; its game id is 0 unless set.
     */
    public static class BroadCastRecord extends BaseRecord{
        private int gameId;

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }
    }
}
