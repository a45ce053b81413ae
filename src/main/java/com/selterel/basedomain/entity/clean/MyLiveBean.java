/*
 * Holds a host's own live-room summary: certification status, description, today's income, name,
 * photo, room id and subscriber count. Each field has a plain getter and setter with no checks.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class MyLiveBean implements Serializable {

    private int certificationStatus; //0 未认证 1 已经认证,审核中 2 已经认证,审核通过      3 已经认证,审核不通过
    private String desc;//简介
    private int income;//今日收益
    private String name;//主播名字
    private String photo; //头像
    /**
     * A plain int room id, which is 0 when never set.
     */
    private int roomId;
    private int subscribeCount; //订阅数


    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getDesc() {
        return desc;
    }

    public int getIncome() {
        return income;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    /**
     * The setter accepts any int; only 0 to 3 have meanings listed beside the field.
     */
    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }
}
