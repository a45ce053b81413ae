/*
 * Mutable live-broadcast state of a room: play and stream identifiers, source and stream types,
 * game, host user, title, cover, location, OS, device, begin time and watch directions. Each value
 * is set and read through plain accessors, with no checks or derived values.
 */
package com.selterel.basedomain.entity.clean;

//开播
public class RoomLiveState {

    private int roomId;
    /**
     * Play id and the two type codes are ints defaulting to 0 until set.
     */
    private int playId;
    private int liveSourceType;
    /**
     * Live flag defaults to false; its accessors are named isIsLive and setIsLive.
     */
    private boolean isLive;
    private int liveStreamType;
    /**
     * Stream id is a string, while room, game and user ids are ints.
     */
    private String streamId;
    private int gameId;
    private String gameName;
    private String cover;
    private int userId;
    private String title;
    /**
     * Coordinates are doubles defaulting to 0.0, so an unset location reads the same as one at
     * 0,0.
     */
    private double longitude;
    private double latitude;
    private String address;
    /**
     * OS code, device and watch directions are stored exactly as given; no mapping of their values
     * happens here.
     */
    private int os;
    /**
     * Begin time kept as a string, so ordering or computing durations needs parsing by the caller.
     */
    private String beginTime;
    private String device;
    private String watchDirections;


    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCover() {
        return cover;
    }

    public String getDevice() {
        return device;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOs() {
        return os;
    }

    public int getPlayId() {
        return playId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getWatchDirections() {
        return watchDirections;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWatchDirections(String watchDirections) {
        this.watchDirections = watchDirections;
    }
}
