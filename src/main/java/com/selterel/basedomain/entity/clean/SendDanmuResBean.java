/*
 * Holds the reply to a sent chat message: a balance, an inventory count, a result code, and two
 * nested objects for the medal and the profile data. Gson-style setters and getters fill and read
 * the fields, and nothing here checks or derives values. The outer class and both nested classes
 * implement Serializable. That matters because Java serialization writes the nested objects along
 * with the outer one, and a nested type that was not Serializable would make writing fail with
 * NotSerializableException.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class SendDanmuResBean implements Serializable{

    /**
     * Stored as a double, so fractional amounts survive without rounding.
     */
    private double balance;
    private int inventory;
    private MedalBean medal;
    private ProfilesBean profiles;
    /**
     * An int status that this class never interprets, unlike the code-mapping logic in
     * SendEmojiRsp and SendMsgRsp.
     */
    private int result;

    public double getBalance() {
        return balance;
    }

    public int getInventory() {
        return inventory;
    }

    public MedalBean getMedal() { return medal; }

    public ProfilesBean getProfiles() {
        return profiles;
    }

    public int getResult() {
        return result;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public void setProfiles(ProfilesBean profiles) {
        this.profiles = profiles;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The medal and profiles parts are printed through their own toString methods, and a null
        // part prints as "null".
        return "SendDanmuResBean{" +
                "balance=" + balance +
                ", inventory=" + inventory + ", medal="+medal +
                ", profiles=" + profiles +
                ", result=" + result +
                '}';
    }

    /**
     * Nested profile data from the reply, with its own getters and setters and no link back to the
     * outer object.
     */
    public static class ProfilesBean implements Serializable{

        private String content;
        private String itemName;
        private int newGrade;
        private int number;
        private String sendTime;
        private int vipType;

        /**
         * The setter stores the list reference it is given, so later changes the caller makes to
         * that list are visible through getNewExp.
         */
        private List<Integer> newExp;

        public String getContent() {
            return content;
        }

        public String getItemName() {
            return itemName;
        }

        public List<Integer> getNewExp() {
            return newExp;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public int getNumber() {
            return number;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getVipType() {
            return vipType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNewExp(List<Integer> newExp) {
            this.newExp = newExp;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        @Override
        public String toString() {
            // vipType is left out of this string even though it is a field, so it will not show up
            // in logs built from toString.
            return "ProfilesBean{" +
                    "content='" + content + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", newGrade=" + newGrade +
                    ", number=" + number +
                    ", sendTime='" + sendTime + '\'' +
                    ", newExp=" + newExp +
                    '}';
        }
    }

    /**
     * A nested medal type owned by this reply, separate from
     * com.selterel.basedomain.entity.MedalBean, which SendEmojiRsp imports, even though the names
     * match.
     */
    public static class MedalBean implements Serializable{
        private String domain;
        private int fan;
        private int level;
        private String name;
        private int roomId;

        public String getDomain() {
            return domain;
        }

        public int getFan() {
            return fan;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setFan(int fan) {
            this.fan = fan;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        @Override
        public String toString() {
            return "MedalBean{" +
                    "domain='" + domain + '\'' +
                    ", fan=" + fan +
                    ", level=" + level +
                    ", name='" + name + '\'' +
                    ", roomId=" + roomId +
                    '}';
        }
    }
}
