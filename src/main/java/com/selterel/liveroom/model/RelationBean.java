package com.selterel.liveroom.model;

/**
 * A fan of the room (its loyal-fans list): the data layer's relation bean, filled through setters
 * as the fans request parses it.
 */
public class RelationBean extends com.selterel.basedomain.entity.clean.RelationBean {

    /**
     * The fields live in the parent bean; this class only adds the userID getter and the setters
     * the fans parser needs.
     */
    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * The setter names drop the "is": certified fills isCertified, and live fills isLive.
     */
    public void setCertified(boolean certified) {
        this.isCertified = certified;
    }

    public void setStarsCount(long starsCount) {
        this.starsCount = starsCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public void setLive(boolean live) {
        this.isLive = live;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * Ids are ints here, while the counts and intimacy are longs.
     */
    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }
}
