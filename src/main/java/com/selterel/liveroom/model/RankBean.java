package com.selterel.liveroom.model;

import com.selterel.livecore.domain.entity.StealthyEntity;

import java.io.Serializable;

/**
 * A row of the room's contribution rank: the user, their grade and VIP kind, the amount given, whether they hide behind a stealth name, and when the row was read.
 */
public class RankBean implements Serializable {

    private String userId;
    private String userName;
    private String avatar;
    /**
     * The amount is an int, so totals above 2,147,483,647 do not fit.
     */
    private int count;
    private int grade;
    /**
     * Kept apart from grade: each has its own setter, and neither is derived from the other.
     */
    private int newGrade;
    private int vipType;
    private StealthyEntity stealthyEntity;
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public StealthyEntity getStealthyEntity() {
        return stealthyEntity;
    }

    public void setStealthyEntity(StealthyEntity stealthyEntity) {
        this.stealthyEntity = stealthyEntity;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
