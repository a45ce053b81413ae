/*
 * Groups top-level figures (balance, price, inventory, consume type and a result code) with one
 * nested Profile that holds the detail. Profile in turn holds a TargetUser and a list of Box
 * entries. Profile adds two derived reads: getItemBox creates its list on first access, and
 * getSale turns a text field into a number with a fallback. Every other accessor stores or returns
 * its field as is, so unset numeric fields read as zero and unset object fields read as null.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.ArrayList;
import java.util.List;

public class SendGiftResultInfo extends BaseRecord {
    /**
     * Kept as a double, so arithmetic with balance and price is subject to binary floating-point
     * rounding; it reads 0.0 until set.
     */
    private double balance;
    private int consumeType;
    private int inventory;
    private double price;
    /**
     * Holds one Profile, not a collection; it is null until setProfiles is called, so callers must
     * check it before reading nested detail.
     */
    private Profile profiles;
    private int result;

    /**
     * Its stealthy object is separate from the one on Profile; both are stored by reference, and
     * this class does not copy them or keep them in step.
     */
    public static class TargetUser {
        private String avatar;
        private int geocode;
        private int grade;
        private int newGrade;
        private int sex;
        private RoomStealthy stealthy;
        private int uid;
        private String username;

        public String getAvatar() {
            return this.avatar;
        }

        public int getGeocode() {
            return this.geocode;
        }

        public int getNewGrade() {
            return this.newGrade;
        }

        public int getSex() {
            return this.sex;
        }

        public RoomStealthy getStealthy() {
            return this.stealthy;
        }

        public int getUid() {
            return this.uid;
        }

        public String getUsername() {
            return this.username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGeocode(int geocode) {
            this.geocode = geocode;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStealthy(RoomStealthy stealthy) {
            this.stealthy = stealthy;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public double getBalance() {
        return this.balance;
    }

    public int getConsumeType() {
        return this.consumeType;
    }

    public int getInventory() {
        return this.inventory;
    }

    public double getPrice() {
        return this.price;
    }

    public Profile getProfiles() {
        return this.profiles;
    }

    public int getResult() {
        return this.result;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProfiles(Profile profiles) {
        this.profiles = profiles;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Extends BaseRecord like the outer class, whereas TargetUser does not.
     */
    public static class Profile extends BaseRecord {
        private int combo;
        private int combocombo;
        private String content;
        private List<Box> itemBox;
        private String itemName;
        /**
         * getNewExp hands out this same array, not a copy, so writes through it change this
         * record; it may be null.
         */
        private int[] newExp;
        private int newGrade;
        private int number;
        /**
         * Declared long, unlike the int counters beside it, so it can hold values beyond the int
         * range.
         */
        private long point;
        /**
         * Held as text and read back as a number only through getSale; this class declares no
         * setter for it.
         */
        private String sale;
        private String sendTime;
        private RoomStealthy stealthy;
        private TargetUser targetUser;
        private int vipType;

        public int getCombo() {
            return this.combo;
        }

        public int getCombocombo() {
            return this.combocombo;
        }

        public String getContent() {
            return this.content;
        }

        /**
         * Never returns null: a null field is replaced by a fresh ArrayList that is stored back,
         * so items a caller adds to the returned list stay on this record. After setItemBox(null),
         * the next call creates a new empty list.
         */
        public List<Box> getItemBox() {
            if (this.itemBox == null) {
                this.itemBox = new ArrayList<>();
            }
            return this.itemBox;
        }

        public String getItemName() {
            return this.itemName;
        }

        public int[] getNewExp() {
            return this.newExp;
        }

        public int getNewGrade() {
            return this.newGrade;
        }

        public int getNumber() {
            return this.number;
        }

        public long getPoint() {
            return this.point;
        }

        /**
         * String.matches requires the whole text to fit, so only plain digits with at most one
         * inner dot pass. "8" gives 8.0 and "8.5" gives 8.5, while null, "8.", ".5", "-1" and
         * "8,5" all give the fallback 10.0. Text that passes cannot make Double.valueOf throw, so
         * this method does not fail on malformed input.
         */
        public double getSale() {
            return (this.sale == null || !this.sale.matches("\\d+|\\d+[.]\\d+")) ? 10.0d : Double.valueOf(this.sale).doubleValue();
        }

        public String getSendTime() {
            return this.sendTime;
        }

        public RoomStealthy getStealthy() {
            return this.stealthy;
        }

        public TargetUser getTargetUser() {
            return this.targetUser;
        }

        public int getVipType() {
            return this.vipType;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public void setCombocombo(int combocombo) {
            this.combocombo = combocombo;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setItemBox(List<Box> itemBox) {
            this.itemBox = itemBox;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNewExp(int[] newExp) {
            this.newExp = newExp;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPoint(long point) {
            this.point = point;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setStealthy(RoomStealthy stealthy) {
            this.stealthy = stealthy;
        }

        public void setTargetUser(TargetUser targetUser) {
            this.targetUser = targetUser;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }

    /**
     * One entry of Profile's itemBox list; count is a plain int that reads 0 when unset and is not
     * range-checked.
     */
    public static class Box extends BaseRecord {
        private int count;
        private String name;
        private String title;

        public int getCount() {
            return this.count;
        }

        public String getName() {
            return this.name;
        }

        public String getTitle() {
            return this.title;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
