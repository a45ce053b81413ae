/*
 * Wraps a list of Notification entries, each a mutable bean describing one room event with its
 * sender, gift, combo, poll and link fields. The wrapper stores only the list reference it is
 * given, so the list is null until setNotifications runs and changes made through the returned
 * list show up here. No method validates or derives anything; every getter returns its field as
 * stored.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.StealthyInfo;

import java.util.List;

public class Notifications {

    /**
     * Null until set; the getter hands back this same list object rather than a new one.
     */
    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }


    /**
     * Fields with no modifier (itemType, giftUrl, giftKind, id, roomId, combo, comboId,
     * isSpecialUser, giftName) are package-private, so classes in this package can read or write
     * them without the accessors.
     */
    public static class Notification {

        protected String roomName; // 房间号
        protected String action; // 消息行为
        protected String hrefTarget;
        protected String avatar;
        protected String content;
        String itemType;
        protected String username;
        /**
         * stealthy and pollMsgBean stay null unless their setters run, and their getters do not
         * guard against that, so callers must check before use.
         */
        private StealthyInfo stealthy;
        protected int hrefType;

        String giftUrl;

        protected int newGrade;
        int giftKind;
        int id;

        /**
         * 房间id
         */
        int roomId;

        int combo;
        protected int number;
        int comboId;
        boolean isSpecialUser;
        String giftName;
        private PollMsgBean pollMsgBean;

        /**
         * Stored as a long here, while MessageBase keeps its user ID as a String, so moving an ID
         * between the two needs a conversion.
         */
        private long uid;
        protected int hrefRoomId; // 点击跳转的房间号

        public String getAction() {
            return action;
        }


        public String getAvatar() {
            return avatar;
        }

        public int getCombo() {
            return combo;
        }


        public int getComboId() {
            return comboId;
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
         * Deprecated, so uses draw a compiler warning; the matching setter is not marked, and
         * hrefRoomId is the other link field this class offers.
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


        public PollMsgBean getPollMsgBean() {
            return pollMsgBean;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public StealthyInfo getStealthy() {
            return stealthy;
        }

        public long getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The is prefix on a field already named isSpecialUser means bean-style tools see this
         * getter and setSpecialUser as a property called specialUser.
         */
        public boolean isSpecialUser() {
            return isSpecialUser;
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

        public void setComboId(int comboId) {
            this.comboId = comboId;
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


        public void setPollMsgBean(PollMsgBean pollMsgBean) {
            this.pollMsgBean = pollMsgBean;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setSpecialUser(boolean special) {
            isSpecialUser = special;
        }

        public void setStealthy(StealthyInfo stealthy) {
            this.stealthy = stealthy;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
