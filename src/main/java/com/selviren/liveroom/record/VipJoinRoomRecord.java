/*
 * A chat message record, tagged type_chat_enter_room, that holds a user's id, name, avatar,
 * message, grade, guard, vehicle and VIP values plus an optional UserChatStealthy read through
 * null-tolerant helpers.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class VipJoinRoomRecord extends ChatMessageRecord {
    private String avatar;
    private int guardType;
    private boolean hasVehicle;
    private boolean isYearGuard;
    private int newGrade;
    /**
     * stealthy may be null; getNickName and isStealthy read its fields directly and fall back to
     * an empty name and false when it is absent.
     */
    private UserChatStealthy stealthy;
    private String uid;
    private String userMessage;
    private String username;
    private int viptype;

    public VipJoinRoomRecord() {
        super();
        chatType = "type_chat_enter_room";
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getGuardType() {
        return this.guardType;
    }

    public int getNewGrade() {
        return this.newGrade;
    }

    /**
     * Returns the stealthy nickname, not username; when there is no stealthy object the result is
     * an empty string rather than null.
     */
    public String getNickName() {
        return this.stealthy != null ? this.stealthy.nickname : "";
    }

    public UserChatStealthy getStealthy() {
        return this.stealthy;
    }

    /**
     * Accessor names differ from the fields: getUserId and setUserId use uid, getUserName and
     * setUserName use username, and setYearGuard sets isYearGuard.
     */
    public String getUserId() {
        return this.uid;
    }

    public String getUserMessage() {
        return this.userMessage;
    }

    public String getUserName() {
        return this.username;
    }

    public int getVipType() {
        return this.viptype;
    }

    public boolean isHasVehicle() {
        return this.hasVehicle;
    }

    public boolean isStealthy() {
        if (this.stealthy != null) {
            return this.stealthy.isHide;
        }
        return false;
    }

    public boolean isYearGuard() {
        return this.isYearGuard;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public void setHasVehicle(boolean hasVehicle) {
        this.hasVehicle = hasVehicle;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setUserId(String uid) {
        this.uid = uid;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setVipType(int viptype) {
        this.viptype = viptype;
    }

    public void setYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }
}
