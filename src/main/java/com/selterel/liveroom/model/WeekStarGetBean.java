/*
 * Holds one weekly star event as plain serializable fields. It nests the user as a UserBean and
 * adds combo, content text, item type, a time string, a money cost, a number, a position, and the
 * room's id, domain and name.
 */
package com.selterel.liveroom.model;

import java.io.Serializable;

public class WeekStarGetBean implements Serializable {

    /**
     * Serialized together with this bean, which works because UserBean implements Serializable.
     */
    private UserBean userBean;

    private int combo;

    private String content;

    private String itemType;

    /**
     * Kept as a String, unlike WeekStarBean's long time, so ordering by it needs parsing first.
     */
    private String time;

    /**
     * A boxed Double that may be null; callers that unbox it must check for null first.
     */
    private Double moneyCost;

    private int number;

    private String position;

    private int roomId;

    private String roomDomain;

    private String roomName;

    public int getCombo() {
        return combo;
    }

    public String getContent() {
        return content;
    }

    public String getItemType() {
        return itemType;
    }

    public Double getMoneyCost() {
        return moneyCost;
    }

    public int getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTime() {
        return time;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMoneyCost(Double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

}
