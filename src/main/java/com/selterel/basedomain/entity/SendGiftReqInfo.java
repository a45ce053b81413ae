/*
 * Carries the reply to a gift send: a result code, an inventory count, a balance and an optional
 * ProfilesEntity with the gift's details. It crosses Android component boundaries as a Parcelable,
 * written by writeToParcel and rebuilt through CREATOR and the Parcel constructor, and it can also
 * go through plain Java serialization.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SendGiftReqInfo implements Parcelable, Serializable {

    private int result;
    private int inventory;
    private double balance;

    private ProfilesEntity profiles;

    public SendGiftReqInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, int, double, serializable);
     * the two must change together.
     */
    protected SendGiftReqInfo(Parcel in) {
        result = in.readInt();
        inventory = in.readInt();
        balance = in.readDouble();
        profiles = (ProfilesEntity) in.readSerializable();
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unparceling; renaming
     * or removing it makes reading the object from a Parcel fail at runtime.
     */
    public static final Creator<SendGiftReqInfo> CREATOR = new Creator<SendGiftReqInfo>() {
        @Override
        public SendGiftReqInfo createFromParcel(Parcel in) {
            return new SendGiftReqInfo(in);
        }

        @Override
        public SendGiftReqInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new SendGiftReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written to the Parcel holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: result 1, inventory 5 and balance 2.5 are written as int, int, double, and the
        // Parcel constructor reads back 1, 5 and 2.5 in that order.
        dest.writeInt(result);
        dest.writeInt(inventory);
        dest.writeDouble(balance);
        // ProfilesEntity is Serializable, so it is written as a serializable value. A null
        // profiles writes a null marker and reads
        // back as null.
        dest.writeSerializable(profiles);
    }

    public double getBalance() {
        return balance;
    }

    public int getInventory() {
        return inventory;
    }

    public ProfilesEntity getProfiles() {
        return profiles;
    }

    public int getResult() {
        return result;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setProfiles(ProfilesEntity profiles) {
        this.profiles = profiles;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Goes into the Parcel through Java serialization, which works because every field is a
     * primitive, a String or an int array. With no serialVersionUID declared, changing its fields
     * changes the computed one and older serialized bytes no longer read back.
     */
    public static class ProfilesEntity implements Serializable {
        private int combo;
        private int comboId;
        private String itemName;
        private int number;
        private int newGrade;
        /**
         * getNewExp returns this same array and setNewExp stores the caller's array, so writes
         * through either side change the entity.
         */
        private int[] newExp;
        private String sportRoomId;
        private String sale;
        private long point;
        private String sendTime;
        private int vipType;

        public int getCombo() {
            return combo;
        }

        public int getComboId() {
            return comboId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getNumber() {
            return number;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public int[] getNewExp() {
            return newExp;
        }

        public String getSportRoomId() {
            return sportRoomId;
        }

        public String getSale() {
            return sale;
        }

        public long getPoint() {
            return point;
        }

        public String getSendTime() {
            return sendTime;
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

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setNewExp(int[] newExp) {
            this.newExp = newExp;
        }

        public void setSportRoomId(String sportRoomId) {
            this.sportRoomId = sportRoomId;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public void setPoint(long point) {
            this.point = point;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }
}
