/*
 * Holds a snapshot of a live stream's status: its room, owner, stream id, title, cover, game,
 * location, device and source types, plus whether it is live. Every member is a plain accessor
 * over its field, with no validation or derived values. A field that is never set keeps the Java
 * default of null, 0, 0.0 or false.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class LiveStreamStatusRecord extends BaseRecord {

    private String  address;
    // 直播开始时间
    private String  beginTime;
    // 封面
    private String  cover;
    private String  device;
    // 游戏id
    private int     gameId;
    // 游戏名称
    private String  gameName;
    // 直播状态
    private boolean isLive;
    /**
     * Latitude and longitude are doubles that default to 0.0, so a stream with no coordinates set
     * cannot be told apart from one at 0.0, 0.0.
     */
    private double  latitude;
    // 视频源来源
    private int     liveSourceType;
    /**
     * liveStreamType is stored separately from liveSourceType, and nothing here links the two.
     */
    private int     liveStreamType;
    private double  longitude;
    /**
     * os is kept as a raw int with no mapping to named values in this class.
     */
    private int     os;
    private int     playId;
    // 房间id
    private int     roomId;
    /**
     * streamId is a String, while roomId, playId and userId are ints.
     */
    private String  streamId;
    // 房间标题
    private String  title;
    private int     userId;
    // 观看时注意事项
    private String  watchDirections;

    public String getAddress() {
        return address;
    }

    /**
     * beginTime is returned exactly as stored, as a String, so any time arithmetic needs the
     * caller to parse it first.
     */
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

    /**
     * The live flag's accessors are named isIsLive and setIsLive, after the field isLive.
     */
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
