/*
 * Serializable record of one gift history entry: an id and a type string wrapping a MsgBean.
 * MsgBean holds the gift details and the sending UserBean, which in turn may carry UserStealthy
 * fields. Every nested type implements Serializable because Java serialization of the outer object
 * follows msg to user to stealthy, and a non-serializable member anywhere in that chain would
 * throw NotSerializableException. All state is plain fields behind accessors; no method checks or
 * derives values.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

public class GiftHistoryBean implements Serializable {

    /**
     * Null until set, so callers reading getMsg().getUser() must handle either level being absent.
     */
    private MsgBean msg;
    private long id;
    private String type;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Details of one gift entry. Unset numeric fields stay 0 and string or object fields stay
     * null, so a 0 here cannot be told apart from a missing value.
     */
    public static class MsgBean implements Serializable {

        private UserBean user;
        private int number;
        private int combo;
        private int comboId;
        /**
         * Kept as a string; nothing in this class parses or checks its format.
         */
        private String time;
        private int guardType;
        private int vipType;
        private String itemType;
        private String itemUrl;
        private int isSport;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getCombo() {
            return combo;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public int getComboId() {
            return comboId;
        }

        public void setComboId(int comboId) {
            this.comboId = comboId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public void setIsSport(int isSport) {
            this.isSport = isSport;
        }
    }

    /**
     * Identity of the user behind a gift entry; uid is a string, unlike the long id of the outer
     * entry.
     */
    public static class UserBean implements Serializable {

        private int grade;
        private int sex;
        private int newGrade;
        private int geocode;
        private String username;
        private String uid;
        /**
         * Null when the entry carries no stealthy data.
         */
        private UserStealthy stealthy;

        public int getGrade() {
            return grade;
        }

        public void setGrade() {
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public int getGeocode() {
            return geocode;
        }

        public void setGeocode(int geocode) {
            this.geocode = geocode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public UserStealthy getStealthy() {
            return stealthy;
        }

        public void setStealthy(UserStealthy stealthy) {
            this.stealthy = stealthy;
        }
    }

    /**
     * Public fields with no accessors; when unset, isHide defaults to false and nickname and
     * avatar to null.
     */
    public static class UserStealthy implements Serializable {
        public String nickname;
        public String avatar;
        public boolean isHide;
    }
}
