/*
 * Holds the profile of a recharge user (avatar, sex, geocode, uid, username and two grade values)
 * behind plain getters and setters that store and return each field as given. Nothing checks or
 * links the fields, so grade and newGrade each change only through their own setter, and unset
 * strings stay null while unset numbers stay 0.
 */
package com.selterel.basedomain.entity.clean.recharge;

import java.io.Serializable;

public class RechargeUserEntity implements Serializable {

    private String avatar;
    private int sex;
    private int geocode;
    private long uid;
    private String username;
    private int grade;
    private int newGrade;

    public String getAvatar() {
        return this.avatar;
    }

    public int getSex() {
        return this.sex;
    }

    public int getGeocode() {
        return this.geocode;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setGeocode(int geocode) {
        this.geocode = geocode;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    @Override
    public String toString() {
        // Output starts with a brace and names every field in order; avatar is followed by an
        // ASCII colon and the other fields by a full-width colon.
        return "{" +
                "avatar:" + avatar +
                ",sex：" + sex +
                ",geocode：" + geocode +
                ",uid：" + uid +
                ",username：" + username +
                ",grade：" + grade +
                ",newGrade：" + newGrade;
    }

}
