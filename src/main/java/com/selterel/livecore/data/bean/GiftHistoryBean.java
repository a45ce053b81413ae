/*
 * Describes one past gift-sending record as a three-level data holder. The outer record carries an
 * id and a type string. Its MsgBean carries the gift details: combo counters, item type and image
 * url, count and time. A nested UserBean identifies the sender by grade, sex, region code, uid and
 * name. Values are set only through setters and read back through getters, and no field is checked
 * or derived.
 */
package com.selterel.livecore.data.bean;

import java.io.Serializable;

/**
 * 历史赠送记录
 *
 */
public class GiftHistoryBean {

    private long id;
    private String type;
    private MsgBean msg;

    public long getId() {
        return id;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Implements Serializable, so the UserBean it references must stay Serializable too, or Java
     * serialization of a MsgBean fails with NotSerializableException.
     */
    public static class MsgBean implements Serializable {

        private int combo;
        private int comboId;
        private int guardType;
        private int isSport;

        private String itemType;
        private String itemUrl;

        /**
         * The gift count as received; no range check is applied, so zero or negative values pass
         * through unchanged.
         */
        private int number;
        /**
         * Time is kept as the raw string received and is never parsed, so callers must convert it
         * themselves.
         */
        private String time;
        private UserBean user;
        private int vipType;

        public int getCombo() {
            return combo;
        }

        public int getComboId() {
            return comboId;
        }

        public int getGuardType() {
            return guardType;
        }

        public String getItemType() {
            return itemType;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public int getNumber() {
            return number;
        }

        public String getTime() {
            return time;
        }

        public UserBean getUser() {
            return user;
        }

        public int getVipType() {
            return vipType;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public void setComboId(int comboId) {
            this.comboId = comboId;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public void setIsSport(int isSport) {
            this.isSport = isSport;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

    /**
     * Sender details; uid is a String here, unlike the int uid in ClockInBean, so comparing the
     * two needs a conversion.
     */
    public static class UserBean implements Serializable {

        private int geocode;
        private int grade;
        private int newGrade;
        private int sex;
        private String uid;
        private String username;

        public int getGeocode() {
            return geocode;
        }

        public int getGrade() {
            return grade;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public int getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setGeocode(int geocode) {
            this.geocode = geocode;
        }

        public void setGrade() {

        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
