package com.selterel.liveroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * A live room as the room-info request answers it: the room's counts and state, its base info and
 * the broadcast under way.
 */
public class LiveRoomInfoBean implements Serializable {

    /**
     * Fields never set stay at Java defaults: 0 for ints, false for isBroadcasting, null for
     * strings and nested beans.
     */
    private int cityId;
    private int flowerCount;
    private int onlineCount;
    private boolean isBroadcasting;
    private String vid;
    private int collegeId;
    private int contribution;
    private int appChatStatus;
    private int roomGrade;
    private String roomScreenshot;
    /**
     * This is null when no base info has been set, so callers check it before reading its fields.
     */
    private BaseRoomInfoBean baseRoomInfo;
    /**
     * This is null when no broadcast has been set, so callers check it before reading its fields.
     */
    private BroadcastBean broadcast;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(int collegeId) {
        this.collegeId = collegeId;
    }

    public int getContribution() {
        return contribution;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public int getAppChatStatus() {
        return appChatStatus;
    }

    public void setAppChatStatus(int appChatStatus) {
        this.appChatStatus = appChatStatus;
    }

    public int getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }

    public String getRoomScreenshot() {
        return roomScreenshot;
    }

    public void setRoomScreenshot(String roomScreenshot) {
        this.roomScreenshot = roomScreenshot;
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
     * The nested beans are Serializable so that the whole room bean can be serialized. A member
     * that isn't serializable would make that fail with NotSerializableException.
     */
    public static class BaseRoomInfoBean implements Serializable {

        private int id;
        private String name;
        private String avatar;
        private String domain;
        private int game;
        private String gameName;
        private int userId;
        private String userTitle;
        private String desc;
        private int type;
        private String anchorCertification;
        private int anchorCategory;
        private String boardCastTitle;
        private String boardCastAddress;
        private String verifiedInformation;
        private int subscribeCount;
        private int dailyPlayHourConfig;
        private String writeTime;
        private int videoPermission;
        private int livePermission;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAnchorCertification() {
            return anchorCertification;
        }

        public void setAnchorCertification(String anchorCertification) {
            this.anchorCertification = anchorCertification;
        }

        public int getAnchorCategory() {
            return anchorCategory;
        }

        public void setAnchorCategory(int anchorCategory) {
            this.anchorCategory = anchorCategory;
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

        public String getVerifiedInformation() {
            return verifiedInformation;
        }

        public void setVerifiedInformation(String verifiedInformation) {
            this.verifiedInformation = verifiedInformation;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public int getDailyPlayHourConfig() {
            return dailyPlayHourConfig;
        }

        public void setDailyPlayHourConfig(int dailyPlayHourConfig) {
            this.dailyPlayHourConfig = dailyPlayHourConfig;
        }

        public String getWriteTime() {
            return writeTime;
        }

        public void setWriteTime(String writeTime) {
            this.writeTime = writeTime;
        }

        public int getVideoPermission() {
            return videoPermission;
        }

        public void setVideoPermission(int videoPermission) {
            this.videoPermission = videoPermission;
        }

        public int getLivePermission() {
            return livePermission;
        }

        public void setLivePermission(int livePermission) {
            this.livePermission = livePermission;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    public static class BroadcastBean implements Serializable {

        private int liveSource;
        private int liveStreamType;
        private int playId;
        private int roomId;
        private String beginTime;
        private int gameId;
        private String gameName;
        private int parentGameId;
        private String parentGameName;
        private String title;
        private String html;
        private int userId;
        private String cover;
        private String upStreamUrl;
        private int longitude;
        private int latitude;
        private String address;
        private int liveSourceType;
        private int OS;
        private int liveType;
        private String model;
        /**
         * This is null when not set. For the outer bean to serialize, the List object held here
         * must itself be serializable.
         */
        private List<ChannelsBean> channels;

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

        public int getPlayId() {
            return playId;
        }

        public void setPlayId(int playId) {
            this.playId = playId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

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

        public int getParentGameId() {
            return parentGameId;
        }

        public void setParentGameId(int parentGameId) {
            this.parentGameId = parentGameId;
        }

        public String getParentGameName() {
            return parentGameName;
        }

        public void setParentGameName(String parentGameName) {
            this.parentGameName = parentGameName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUpStreamUrl() {
            return upStreamUrl;
        }

        public void setUpStreamUrl(String upStreamUrl) {
            this.upStreamUrl = upStreamUrl;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getLiveSourceType() {
            return liveSourceType;
        }

        public void setLiveSourceType(int liveSourceType) {
            this.liveSourceType = liveSourceType;
        }

        public int getOS() {
            return OS;
        }

        public void setOS(int OS) {
            this.OS = OS;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelsBean> channels) {
            this.channels = channels;
        }

        /**
         * Each channel holds only a name and a code, both null until set.
         */
        public static class ChannelsBean implements Serializable {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

        }
    }
}
