/*
 * Carries the profile half of a user's data: counts, balances, VIP and room details, and an
 * experience array. It moves between components either through its Parcelable pair, whose field
 * order is fixed by writeToParcel, or through Java serialization. update merges fresher values
 * from another profile into this one, so an instance held elsewhere sees the new values without
 * being replaced.
 */
package com.selterel.tga.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfoProfilesBean implements Parcelable, Serializable {

    private String subscripted;
    private String domain;
    private String myliveroomcount;
    private int subscriptedcount;
    private int vipexpire;
    private int viptype;
    private int certification;
    private int roomId;
    private int isphoneaccount;
    private String phone;
    private String userbalance;
    private int roomgrade;
    /**
     * Holds an array reference; setUserexp and update share the caller's array instead of copying
     * it, so later changes to that array show up here.
     */
    private long[] userexp;
    private int msgReceiveStatus;
    private int userbean;
    private double xcoin;

    /**
     * The static CREATOR field Android uses to rebuild a profile, including when UserInfoBean
     * reads its nested profile.
     */
    public static final Creator<UserInfoProfilesBean> CREATOR = new Creator<UserInfoProfilesBean>() {
        @Override
        public UserInfoProfilesBean createFromParcel(Parcel in) {
            return new UserInfoProfilesBean(in);
        }

        @Override
        public UserInfoProfilesBean[] newArray(int size) {
            return new UserInfoProfilesBean[size];
        }
    };

    /**
     * Must mirror writeToParcel's order. msgReceiveStatus is not parcelled, so it comes back as 0.
     */
    protected UserInfoProfilesBean(Parcel in) {
        subscripted = in.readString();
        domain = in.readString();
        myliveroomcount = in.readString();
        subscriptedcount = in.readInt();
        userbalance = in.readString();
        // createLongArray reads the length that writeLongArray put first, so a null userexp comes
        // back as null and an empty one as a zero-length array.
        userexp = in.createLongArray();
        roomgrade = in.readInt();
        userbean = in.readInt();
        certification = in.readInt();
        isphoneaccount = in.readInt();
        // xcoin is the only floating-point field and is carried as a double, keeping its exact
        // value across the parcel.
        xcoin = in.readDouble();
        viptype = in.readInt();
        vipexpire = in.readInt();
        roomId = in.readInt();
        phone = in.readString();
    }

    /**
     * Used by UserInfoBean.setPhoneNum to create an empty profile before the phone is set.
     */
    public UserInfoProfilesBean() {
    }

    public int getCertification() {
        return certification;
    }

    public String getDomain() {
        return domain;
    }

    public int getIsphoneaccount() {
        return isphoneaccount;
    }

    public int getMsgReceiveStatus() {
        return msgReceiveStatus;
    }

    public String getMyliveroomcount() {
        return myliveroomcount;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomgrade() {
        return roomgrade;
    }

    public String getSubscripted() {
        return subscripted;
    }

    public int getSubscriptedcount() {
        return subscriptedcount;
    }

    public String getUserbalance() {
        return userbalance;
    }

    public int getUserbean() {
        return userbean;
    }

    public long[] getUserexp() {
        return userexp;
    }

    public int getVipexpire() {
        return vipexpire;
    }

    public int getViptype() {
        return viptype;
    }

    public double getXcoin() {
        return xcoin;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIsphoneaccount(int isphoneaccount) {
        this.isphoneaccount = isphoneaccount;
    }

    public void setMsgReceiveStatus(int msgReceiveStatus) {
        this.msgReceiveStatus = msgReceiveStatus;
    }

    public void setMyliveroomcount(String myliveroomcount) {
        this.myliveroomcount = myliveroomcount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomgrade(int roomgrade) {
        this.roomgrade = roomgrade;
    }

    public void setSubscripted(String subscripted) {
        this.subscripted = subscripted;
    }

    public void setSubscriptedcount(int subscriptedcount) {
        this.subscriptedcount = subscriptedcount;
    }

    public void setUserbalance(String userbalance) {
        this.userbalance = userbalance;
    }

    public void setUserbean(int userbean) {
        this.userbean = userbean;
    }

    public void setUserexp(long[] userexp) {
        this.userexp = userexp;
    }

    public void setVipexpire(int vipexpire) {
        this.vipexpire = vipexpire;
    }

    public void setViptype(int viptype) {
        this.viptype = viptype;
    }

    public void setXcoin(double xcoin) {
        this.xcoin = xcoin;
    }

    /**
     * Overwrites 13 fields from the given profile, including zero and null values, so a sparse
     * source clears data here. subscripted, isphoneaccount and msgReceiveStatus are left
     * unchanged, and a null argument leaves everything as it was.
     */
    public void update(UserInfoProfilesBean profile) {
        if (profile == null) return;
        this.viptype = profile.getViptype();
        this.vipexpire = profile.getVipexpire();
        this.domain = profile.getDomain();
        this.subscriptedcount = profile.getSubscriptedcount();
        this.myliveroomcount = profile.getMyliveroomcount();
        // Copies the reference, so both profiles then share one experience array.
        this.userexp = profile.getUserexp();
        this.userbalance = profile.getUserbalance();
        this.roomId = profile.getRoomId();
        this.phone = profile.getPhone();
        this.roomgrade = profile.getRoomgrade();
        this.certification = profile.getCertification();
        this.userbean = profile.getUserbean();
        this.xcoin = profile.getXcoin();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the order the Parcel constructor reads back; msgReceiveStatus is not part of it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscripted);
        dest.writeString(domain);
        dest.writeString(myliveroomcount);
        dest.writeInt(subscriptedcount);
        dest.writeString(userbalance);
        dest.writeLongArray(userexp);
        dest.writeInt(roomgrade);
        dest.writeInt(userbean);
        dest.writeInt(certification);
        dest.writeInt(isphoneaccount);
        dest.writeDouble(xcoin);
        dest.writeInt(viptype);
        dest.writeInt(vipexpire);
        dest.writeInt(roomId);
        dest.writeString(phone);
    }
}
