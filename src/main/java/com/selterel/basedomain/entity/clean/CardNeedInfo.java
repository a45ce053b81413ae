/*
 * Holds the data one card needs about a room and its user, set through one of two constructors and
 * read back through plain getters and setters. The nine-argument constructor builds a host card
 * and marks it as one. The four-argument constructor builds a light card that carries only the
 * room, the user, the source tag and a chat flag. The class is Serializable, so every field value,
 * including the YiZhanEntity, must be serializable or null when an instance is written out.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.YiZhanEntity;

import java.io.Serializable;

/**
 * 只需要一个可以使用的数据的Card，即主播信息有一些用得到的，可以使用该实体返回。 数据来源无需关心
 */

public class CardNeedInfo implements Serializable {

    private int roomId;
    private String userId;
    // 来源tag
    private String reportTag;
    // 描述，分享用
    private String hostDisc;

    private String livingTitle;

    private String time;
    //主播所在位置
    private String location;
    //主播手机型号
    private String phoneType;

    /**
     * Defaults to false; only the nine-argument constructor and setHostCard make it true.
     */
    private boolean isHostCard;

    /**
     * Neither constructor sets it, so it stays false until setStealthy is called.
     */
    private boolean isStealthy;

    /**
     * Set by the four-argument constructor; a host card built by the other constructor leaves it
     * false.
     */
    private boolean isChat;

    private YiZhanEntity yiZhanEntity;

    public CardNeedInfo(int roomId, String userId, String reportTag, String hostDisc, String livingTitle, String time, String location, String phoneType,YiZhanEntity yiZhanEntity) {
        // Set first, so every instance from this constructor reports isHostCard() true whatever
        // the other arguments are.
        isHostCard = true;
        this.roomId = roomId;
        this.userId = userId;
        this.reportTag = reportTag;
        this.hostDisc = hostDisc;
        this.livingTitle = livingTitle;
        this.time = time;
        this.location = location;
        this.phoneType = phoneType;
        this.yiZhanEntity = yiZhanEntity;
    }

    /**
     * Leaves the text fields and yiZhanEntity null and isHostCard false, so callers of
     * getHostDisc, getLocation and the like must handle null on such cards.
     */
    public CardNeedInfo(int roomId, String userId, String reportTag, boolean isChat) {
        this.roomId = roomId;
        this.userId = userId;
        this.reportTag = reportTag;
        this.isChat = isChat;
    }

    public String getHostDisc() {
        return hostDisc;
    }

    public String getLivingTitle() {
        return livingTitle;
    }

    public String getLocation() {
        return location;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getReportTag() {
        return reportTag;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public YiZhanEntity getYiZhanEntity() {
        return yiZhanEntity;
    }

    public boolean isChat() {
        return isChat;
    }

    public boolean isHostCard() {
        return isHostCard;
    }

    public boolean isStealthy() {
        return isStealthy;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public void setHostCard(boolean hostCard) {
        isHostCard = hostCard;
    }

    public void setHostDisc(String hostDisc) {
        this.hostDisc = hostDisc;
    }

    public void setLivingTitle(String livingTitle) {
        this.livingTitle = livingTitle;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStealthy(boolean stealthy) {
        isStealthy = stealthy;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYiZhanEntity(YiZhanEntity yiZhanEntity) {
        this.yiZhanEntity = yiZhanEntity;
    }
}
