/*
 * Holds extra profile data for a user: VIP level and expiry, room and subscription figures,
 * balances, experience values and phone. It is carried inside UserInfoBean's profiles field both
 * as a Parcelable and through Java serialization. writeToParcel and the Parcel constructor share
 * one fixed field order. update overwrites most fields in place from another instance.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 用户额外信息
 * </pre>
 */

public class UserInfoProfilesBean implements Parcelable, Serializable {

    /**
     * viptype : 0
     * vipexpire : 0
     * domain :
     * subscripted :
     * subscriptedcount : 0
     * myliveroomcount :
     * userbalance : 0
     * userexp : [0,1,1]
     */

    /**
     * 是否手机账号
     */
    public int isphoneaccount;

    /**
     * 是否手机账号
     */
    public int getIsphoneaccount() {
        return isphoneaccount;
    }

    public void setIsphoneaccount(int isphoneaccount) {
        this.isphoneaccount = isphoneaccount;
    }

    /**
     * UserInfoBean.isVip treats any value above zero as VIP and zero or below as not VIP.
     */
    public int viptype;

    public double xcoin;

    /**
     * 房间id
     */
    public int roomId;
    /**
     * 房间等级
     */
    public int roomgrade;
    /**
     * 是否认证
     */
    public int certification;
    /**
     * vip过期时间
     */
    public int vipexpire;
    /**
     * 主播房间链接
     */
    public String domain;
    /**
     * 主播订阅
     */
    public String subscripted;
    /**
     * 订阅数
     */
    public int subscriptedcount;
    /**
     * 主播房间
     */
    public String myliveroomcount;
    /**
     * 龙珠余额
     */
    public String userbalance;
    /**
     * 龙币余额
     */
    public int userbean;
    /**
     * 用户等级经验
     */
    public long[] userexp;
    /**
     * 手机号
     */
    public String phone;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes, starting with subscripted rather than following
     * declaration order; any change to one side must be made to the other at the same position.
     */
    protected UserInfoProfilesBean(Parcel in) {
        subscripted = in.readString();
        domain = in.readString();
        myliveroomcount = in.readString();
        subscriptedcount = in.readInt();
        userbalance = in.readString();
        // When a null userexp was written, createLongArray returns null, so a missing array stays
        // null across the round trip.
        userexp = in.createLongArray();
        roomgrade = in.readInt();
        userbean = in.readInt();
        certification = in.readInt();
        isphoneaccount = in.readInt();
        xcoin = in.readDouble();
        viptype = in.readInt();
        vipexpire = in.readInt();
        roomId = in.readInt();
        phone = in.readString();
    }

    /**
     * Reached from UserInfoBean's Parcel constructor through readParcelable to rebuild the nested
     * profiles bean.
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

    public int getUserbean() {
        return userbean;
    }

    public void setUserbean(int userbean) {
        this.userbean = userbean;
    }

    public int getCertification() {
        return certification;
    }

    public String getDomain() {
        return domain;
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

    /**
     * Returns the stored array itself, so changes made through the result show up in this bean.
     */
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

    /**
     * Keeps the caller's array by reference rather than copying it.
     */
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
     * Copies thirteen fields from bean into this instance and returns without change when bean is
     * null. isphoneaccount and subscripted are not copied and keep their current values. userexp
     * is taken by reference, so both beans then share one array.
     */
    public void update(UserInfoProfilesBean bean) {
        if (bean == null) {
            return;
        }
        viptype = bean.getViptype();
        vipexpire = bean.getVipexpire();
        domain = bean.getDomain();
        subscriptedcount = bean.getSubscriptedcount();
        myliveroomcount = bean.getMyliveroomcount();
        userexp = bean.getUserexp();
        userbalance = bean.getUserbalance();
        roomId = bean.getRoomId();
        phone = bean.getPhone();
        roomgrade = bean.getRoomgrade();
        certification = bean.getCertification();
        userbean = bean.getUserbean();
        xcoin = bean.getXcoin();
    }

    /**
     * All fields start at zero or null; UserInfoBean.setPhoneNum and setUserbalance build
     * instances this way before setting one field.
     */
    public UserInfoProfilesBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field.
        dest.writeString(subscripted);
        dest.writeString(domain);
        dest.writeString(myliveroomcount);
        dest.writeInt(subscriptedcount);
        dest.writeString(userbalance);
        // A null userexp is accepted here and read back as null by createLongArray.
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
