/*
 * Holds one room notification's values (sender, room, gift, link and text fields) with getters and
 * setters, plus an optional nested stealth record for the sender. The accessors only copy values;
 * no method validates or combines fields. The fields are declared after the accessors and have
 * mixed access levels, so some can also be written directly from the same package or from
 * subclasses.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class RoomNotificationRecord extends BaseRecord {

    public String getAction() {
        return action;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCombo() {
        return combo;
    }

    public String getContent() {
        return content;
    }

    public int getGiftKind() {
        return giftKind;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getHrefRoomId() {
        return hrefRoomId;
    }

    /**
     * Only the getter is marked deprecated; setHrefTarget still stores the value normally.
     */
    @Deprecated
    public String getHrefTarget() {
        return hrefTarget;
    }

    public int getHrefType() {
        return hrefType;
    }

    public int getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public int getNumber() {
        return number;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }


    /**
     * uid is a long while roomId, hrefRoomId and id are ints, so casting uid to int can lose
     * digits.
     */
    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setHrefRoomId(int hrefRoomId) {
        this.hrefRoomId = hrefRoomId;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns null unless setStealthy was called or the field was filled some other way.
     */
    public RoomStealthy getStealthy() {
        return stealthy;
    }

    public void setStealthy(RoomStealthy stealthy) {
        this.stealthy = stealthy;
    }

    /**
     * The getter and setter drop the "is" from the boolean field's name: isSpecialUser() reads it
     * and setSpecialUser() writes it.
     */
    public boolean isSpecialUser() {
        return isSpecialUser;
    }

    public void setSpecialUser(boolean specialUser) {
        isSpecialUser = specialUser;
    }

    /**
     * Protected fields are visible to subclasses and to the package. Fields with no modifier, such
     * as roomId and combo, are package-private, so other classes in this package can set them
     * directly and bypass the setters.
     */
    protected String username;
    protected String roomName;
    int roomId;
    int combo;
    protected String action;

    protected String avatar;
    protected String content;
    protected int newGrade;
    protected int number;
    String giftName;
    String itemType;
    protected int hrefRoomId;
    protected String hrefTarget;
    protected int hrefType;
    int giftKind;
    int id;
    String giftUrl;
    /**
     * Only the stealth record and uid are private, so they can be reached only through their
     * accessors.
     */
    private RoomStealthy stealthy;
    private long uid;
    boolean isSpecialUser;
}
