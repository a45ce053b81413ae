/*
 * Holds one page of guard entries as a list of ItemsBean plus a totalItems count, with plain
 * accessors. Each ItemsBean stores a guard's user, target user, grade, expiry and online data. It
 * classifies its own guard kind by comparing its type field with the two class constants. The list
 * is not created by default, so getItems returns null until setItems is called.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public class GuardListRecord extends BaseRecord {

    // 银铁
    static final int TYPE_SILVER_GUARD = 1;
    // 金甲
    static final int TYPE_GOLD_GUARD   = 2;

    private List<ItemsBean> items;
    /**
     * totalItems is a separate count from the size of items and is not derived from it.
     */
    private int             totalItems;

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /**
     * A nested entry type that reads the outer constants directly; its type value decides
     * isGoldGuard and isSilverGuard.
     */
    public static class ItemsBean extends BaseRecord {

        private String  avatar;
        private long    expire;
        private int     grade;
        private boolean isExpired;
        private boolean isOnline;
        private boolean isYearGuard;
        private int     newGrade;
        private int     remainingDays;
        private int     toUserId;
        /**
         * toUserName is declared as Object, unlike userName, so callers must check its runtime
         * type before using it as text.
         */
        private Object  toUserName;
        private int     type;
        private int     userId;
        private String  userName;
        private int     vipType;
        /**
         * yearExpire and yearGuardRemainingDays are stored apart from expire and remainingDays; no
         * method relates the two pairs.
         */
        private long    yearExpire;
        private int     yearGuardRemainingDays;

        public String getAvatar() {
            return avatar;
        }

        public long getExpire() {
            return expire;
        }

        public int getGrade() {
            return grade;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public int getToUserId() {
            return toUserId;
        }

        public Object getToUserName() {
            return toUserName;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getVipType() {
            return vipType;
        }

        public long getYearExpire() {
            return yearExpire;
        }

        public int getYearGuardRemainingDays() {
            return yearGuardRemainingDays;
        }

        /**
         * True only for type 2; with type 1, the default 0 or any other value it returns false, so
         * an entry can be neither gold nor silver.
         */
        public boolean isGoldGuard() {
            return TYPE_GOLD_GUARD == type;
        }

        public boolean isIsExpired() {
            return isExpired;
        }

        public boolean isIsYearGuard() {
            return isYearGuard;
        }

        public boolean isOnline() {
            return isOnline;
        }

        /**
         * True only for type 1, so this method and isGoldGuard are never both true for one entry.
         */
        public boolean isSilverGuard() {
            return TYPE_SILVER_GUARD == type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIsExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public void setIsYearGuard(boolean isYearGuard) {
            this.isYearGuard = isYearGuard;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        /**
         * The setter and getter for isOnline are named setOnline and isOnline, unlike the
         * isIsExpired and isIsYearGuard pair.
         */
        public void setOnline(boolean isOnline) {
            this.isOnline = isOnline;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public void setToUserName(Object toUserName) {
            this.toUserName = toUserName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public void setYearExpire(long yearExpire) {
            this.yearExpire = yearExpire;
        }

        public void setYearGuardRemainingDays(int yearGuardRemainingDays) {
            this.yearGuardRemainingDays = yearGuardRemainingDays;
        }
    }
}
