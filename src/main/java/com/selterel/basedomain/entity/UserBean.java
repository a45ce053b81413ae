/*
 * Holds a user's identity, VIP, guard, stealth and room data for display, and can be passed as a
 * Parcelable or a Serializable. Several state checks are derived from the raw fields: VIP from
 * viptype, guard from guardType, and hidden from the stealth info.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.tga.data.entity.UserType;

import java.io.Serializable;

public class UserBean implements android.os.Parcelable, Serializable {

    private String uid;
    private String username;
    private String avatar;
    private StealthyInfo stealthy;
    private int newGrade;
    private boolean isUser;//是否为真实用户
    private int geocode;
    private int sex;
    /**
     * Starts at -1 so that isVip and isPurpleVip are false until a type is set. The field
     * initializer also runs in the Parcel constructor, so a parcelled copy has -1 here.
     */
    private int viptype = -1;
    private String vipIcon;
    private UserType userType;
    private String userMessage;
    private String sportRoomId;
    private boolean isYearGuard;
    private int guardType;

    private long kickedTime;//踢出当前房间时间


    public boolean isHide(){
        // A user with no stealth info is never hidden.
        return stealthy != null && stealthy.isHide();
    }

    public boolean isVip() {
        // Any positive type counts as VIP; type 2 is also the purple VIP checked below.
        return viptype > 0;
    }

    public boolean isPurpleVip() {
        return viptype == 2;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public int getViptype() {
        return viptype;
    }

    public void setViptype(int viptype) {
        this.viptype = viptype;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public int getGeocode() {
        return geocode;
    }

    public void setGeocode(int geocode) {
        this.geocode = geocode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public long getKickedTime() {
        return kickedTime;
    }

    public void setKickedTime(long kickedTime) {
        this.kickedTime = kickedTime;
    }

    public String getSportRoomId() {
        return sportRoomId;
    }

    public void setSportRoomId(String sportRoomId) {
        this.sportRoomId = sportRoomId;
    }

    @Override
    public String toString() {
        // newGrade is printed twice, once under the label grade and once under newGrade.
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", grade=" + newGrade +
                ", avatar='" + avatar + '\'' +
                ", userType=" + userType +
                ", sportRoomId='" + sportRoomId + '\'' +
                ", kickedTime=" + kickedTime +
                ", sex=" + sex +
                ", geocode=" + geocode +
                ", newGrade=" + newGrade +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only uid, username, newGrade and avatar go into the Parcel. Every other field, such as
        // userType, viptype and guardType, returns to its default after a Parcel round trip.
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeInt(this.newGrade);
        dest.writeString(this.avatar);
    }

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        // Reads the four values in the order writeToParcel wrote them, and must keep that order if
        // either method changes.
        this.uid = in.readString();
        this.username = in.readString();
        this.newGrade = in.readInt();
        this.avatar = in.readString();
    }

    public boolean hasGuardInfo() {
        // Uses the same guardType > 0 test as isGuard. The year-guard flag is set separately and
        // is not derived from guardType.
        return this.guardType > 0;
    }

    public void setYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public boolean isGuard() {
        return guardType > 0;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public int getGuardType() {
        return guardType;
    }

    public StealthyInfo getStealthy() {
        return stealthy;
    }

    public void setStealthy(StealthyInfo stealthy) {
        this.stealthy = stealthy;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a UserBean from a Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
