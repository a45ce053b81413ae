/*
 * Serializable description of a recommended room. It holds the room's name, logo, id, domain,
 * title, slogan, game id, user id, online count and live flag, plus a nested room-type holder. The
 * class comment lists only three of these fields.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * gameid	int	游戏ID
 * playtitle	string	直播标题
 * slogan	string	直播间约战信息
 */
public class RecommendRoom implements Serializable {

    private String domain;
    /**
     * A long, unlike the int ids, so large counts do not overflow; it reads as 0 when unset.
     */
    private long onlineCount;
    private String playTitle;
    /**
     * Nested holder whose type is a non-static inner class; see the note on PrivateRoom.
     */
    private PrivateRoom privateRoom;
    private int userId;
    /**
     * The only field here with no getter or setter, so it can be read or written only through
     * field-level access.
     */
    private String matchName;
    private String roomName;

    /**
     * 房间号，推荐房间id
     */
    private String roomId;

    private String roomLogo;
    /**
     * Accessors are isLive and setLive, so bean tools see a property named live while the field is
     * named isLive.
     */
    private boolean isLive;
    private int gameId;
    private String slogan;

    public String getDomain() {
        return domain;
    }

    public int getGameId() {
        return gameId;
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public PrivateRoom getPrivateRoom() {
        return privateRoom;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomLogo() {
        return roomLogo;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setOnlineCount(long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public void setPrivateRoom(PrivateRoom privateRoom) {
        this.privateRoom = privateRoom;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomLogo(String roomLogo) {
        this.roomLogo = roomLogo;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing RecommendRoom and
     * must be created as outer.new PrivateRoom(). Java serialization of it also writes that
     * enclosing room.
     */
    public class PrivateRoom implements Serializable {
        private int roomType;

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }
    }
}
