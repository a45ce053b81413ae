/*
 * Flattens a room status bean into one mutable room description. The constructor copies the
 * top-level counters first, then the base room info fields, then, only when the room is
 * broadcasting and a broadcast block exists, overwrites game, user and room ids and game name with
 * the broadcast's values and fills title and the live source fields. Fields not reached keep Java
 * defaults (null strings, zero ints, false), except the from-room flag, which starts true. Getters
 * and setters only read and write single fields, and no setter reruns this merge.
 */
package com.selterel.livecore.domain.model;

import com.selterel.livecore.data.bean.RoomStatusBean;

public class LiveRoomInfoModel {

    /**
     * Starts true under both constructors; the bean never supplies it, so only setFromRoom changes
     * it.
     */
    private boolean isFromRoom = true;
    private String avatar;
    private String boardCastAddress;
    private String boardCastTitle;
    private int cityId;
    private String desc;
    private int flowerCount;
    private int gameId;
    private String gameName;
    private int liveSource;
    private int liveSourceType;
    private int liveStreamType;
    private String name;
    private int onlineCount;
    private int roomGrade;
    private int status;
    private int subscribeCount;
    private String title;
    private int userId;
    private String userTitle;
    private boolean isBroadcasting;
    private int roomId;

    /**
     * Leaves every field at its default so callers can fill it through setters; strings stay null
     * here, not empty.
     */
    public LiveRoomInfoModel() {

    }

    /**
     * A null bean gives the same state as the empty constructor. Base room info is applied before
     * broadcast data so that, while live, broadcast values win for gameId, gameName, userId and
     * roomId. Example: base id 100 and broadcast room id 200 with broadcasting true gives roomId
     * 200; with broadcasting false it stays 100.
     */
    public LiveRoomInfoModel(RoomStatusBean bean){
        if(bean != null){
            RoomStatusBean.BaseRoomInfoBean baseRoomInfo = bean.getBaseRoomInfo();
            RoomStatusBean.BroadcastBean broadCast = bean.getBroadcast();
            this.flowerCount = bean.getFlowerCount();
            this.onlineCount = bean.getOnlineCount();
            // Must be read before the broadcast block below, which is guarded by this flag.
            this.isBroadcasting = bean.isIsBroadcasting();
            this.roomGrade = bean.getRoomGrade();
            this.cityId = bean.getCityId();


            //对baseroominfo进行初始化
            if(baseRoomInfo != null) {
                // Skipped when base info is null, which leaves name, avatar, desc, userTitle and
                // the broadcast address and title null, and their ints zero.
                this.name = baseRoomInfo.getName();
                this.avatar = baseRoomInfo.getAvatar();
                this.gameId = baseRoomInfo.getGame();
                this.gameName = baseRoomInfo.getGameName();
                this.userId = baseRoomInfo.getUserId();
                this.userTitle = baseRoomInfo.getUserTitle();
                this.boardCastTitle = baseRoomInfo.getBoardCastTitle();
                this.boardCastAddress = baseRoomInfo.getBoardCastAddress();
                this.subscribeCount = baseRoomInfo.getSubscribeCount();
                this.status = baseRoomInfo.getStatus();
                this.roomId = baseRoomInfo.getId();
                this.desc = baseRoomInfo.getDesc();
            }

            //对broadcast进行初始化
            if(this.isBroadcasting && broadCast != null){
                // Runs only while live with a broadcast block; title, liveSource, liveStreamType
                // and liveSourceType are set nowhere else in the constructor, so otherwise they
                // stay null or zero.
                this.gameId = broadCast.getGameId();
                this.gameName = broadCast.getGameName();
                this.userId = broadCast.getUserId();
                this.roomId = broadCast.getRoomId();
                this.title = broadCast.getTitle();
                this.liveSource = broadCast.getLiveSource();
                this.liveStreamType = broadCast.getLiveStreamType();
                this.liveSourceType = broadCast.getLiveSourceType();
            }

        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBoardCastAddress() {
        return boardCastAddress;
    }

    public String getBoardCastTitle() {
        return boardCastTitle;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDesc() {
        return desc;
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getLiveSource() {
        return liveSource;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public String getName() {
        return name;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    /**
     * Null unless the constructor saw a live broadcast or setTitle was called; the base info's
     * title is kept separately in boardCastTitle.
     */
    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public boolean isBroadcasting() {
        return isBroadcasting;
    }

    public boolean isFromRoom() {
        return isFromRoom;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBoardCastAddress(String boardCastAddress) {
        this.boardCastAddress = boardCastAddress;
    }

    public void setBoardCastTitle(String boardCastTitle) {
        this.boardCastTitle = boardCastTitle;
    }

    /**
     * Only flips the flag; broadcast-derived fields are neither pulled in nor cleared.
     */
    public void setBroadcasting(boolean broadcasting) {
        isBroadcasting = broadcasting;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public void setFromRoom(boolean fromRoom) {
        isFromRoom = fromRoom;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setLiveSource(int liveSource) {
        this.liveSource = liveSource;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }
}
