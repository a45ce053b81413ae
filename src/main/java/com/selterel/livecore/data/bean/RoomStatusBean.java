package com.selterel.livecore.data.bean;

import java.io.Serializable;

/**
 * A room's status as the room API answers it: counts, the room's base info and, while the host
 * broadcasts, the broadcast.
 */
public class RoomStatusBean implements Serializable {
    /**
     * Unset numbers read 0 and the flag reads false, the same as a real zero count or a room that
     * is not broadcasting. No serialVersionUID is declared, so adding or removing a field changes
     * the computed one, and copies serialized earlier can no longer be read.
     */
    private int flowerCount;
    private int onlineCount;
    private boolean isBroadcasting;
    private int roomGrade;
    private int cityId;
    /**
     * Null unless set. Both nested types are Serializable too, since serializing this object
     * serializes them and a non-serializable one would make it fail.
     */
    private BaseRoomInfoBean baseRoomInfo;
    private BroadcastBean broadcast;

    public int getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public boolean isIsBroadcasting() {
        return isBroadcasting;
    }

    public void setIsBroadcasting(boolean isBroadcasting) {
        this.isBroadcasting = isBroadcasting;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public BaseRoomInfoBean getBaseRoomInfo() {
        return baseRoomInfo;
    }

    public void setBaseRoomInfo(BaseRoomInfoBean baseRoomInfo) {
        this.baseRoomInfo = baseRoomInfo;
    }

    public BroadcastBean getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(BroadcastBean broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * Static, so an instance serializes without pulling in an outer RoomStatusBean.
     */
    public static class BaseRoomInfoBean implements Serializable {
        private String name;
        private String avatar;
        private int game;
        private String gameName;
        private int userId;
        private String userTitle;
        private String boardCastTitle;
        private String boardCastAddress;
        private int subscribeCount;
        private int status;
        private int id;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGame() {
            return game;
        }

        public void setGame(int game) {
            this.game = game;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public String getBoardCastTitle() {
            return boardCastTitle;
        }

        public void setBoardCastTitle(String boardCastTitle) {
            this.boardCastTitle = boardCastTitle;
        }

        public String getBoardCastAddress() {
            return boardCastAddress;
        }

        public void setBoardCastAddress(String boardCastAddress) {
            this.boardCastAddress = boardCastAddress;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Static for the same reason as BaseRoomInfoBean.
     */
    public static class BroadcastBean implements Serializable {
        private int gameId;
        private String gameName;
        private int userId;
        private int roomId;
        private String title;
        private int liveSource;
        private int liveStreamType;
        private int liveSourceType;

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLiveSource() {
            return liveSource;
        }

        public void setLiveSource(int liveSource) {
            this.liveSource = liveSource;
        }

        public int getLiveStreamType() {
            return liveStreamType;
        }

        public void setLiveStreamType(int liveStreamType) {
            this.liveStreamType = liveStreamType;
        }

        public int getLiveSourceType() {
            return liveSourceType;
        }

        public void setLiveSourceType(int liveSourceType) {
            this.liveSourceType = liveSourceType;
        }
    }
}
