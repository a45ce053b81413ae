/*
 * Describes a user attached to gift and envelope data: id, name, grade, avatar, user type, VIP and
 * guard levels, kick time and an optional stealth record. The class is both Parcelable and
 * Serializable. The Parcelable path writes and reads only uid, username, newGrade and avatar, in
 * that fixed order, so every other field returns at its default after a parcel round trip. The
 * derived checks isVip, isPurpleVip, isGuard and isHide read the stored numbers and the stealth
 * record.
 */
package com.selterel.livecore.domain.entity.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.tga.data.entity.UserType;

import java.io.Serializable;

public class UserBean implements Parcelable, Serializable {

    /**
     * Starts at -1, so isVip stays false until a value above 0 is set; isPurpleVip tests for
     * exactly 2.
     */
    private int viptype = -1;

    private String uid;

    private String username;

    /**
     * 用户当前的新等级标识
     */
    private int newGrade;
    private String avatar;
    private UserType userType;

    private String sportRoomId;

    /**
     * 被踢时间
     */
    private long kickedTime;
    private int sex;
    private int geocode;
    private boolean isUser;
    private String vipIcon;
    private String userMessage;
    private int guardType;
    private StealthyInfo stealthy;
    private boolean isYearGuard;

    /**
     * Reads in the exact order writeToParcel writes: uid, username, newGrade, avatar. Adding a
     * parcelled field means changing both methods at the same position.
     */
    protected UserBean(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.newGrade = in.readInt();
        this.avatar = in.readString();
    }

    public UserBean() {
    }

    /**
     * Android looks up this static CREATOR field to rebuild UserBean instances and arrays from a
     * Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same test as isGuard: any guardType above 0, such as 1 or 3, counts, while 0 or a negative
     * value does not.
     */
    public boolean hasGuardInfo() {
        if (guardType > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getGeocode() {
        return geocode;
    }

    public boolean isGuard() {
        return guardType > 0;
    }

    public int getGuardType() {
        return guardType;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public void setYearGuard(boolean yearGuard) {
        isYearGuard = yearGuard;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getUid() {
        return uid;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getSportRoomId() {
        return sportRoomId;
    }

    public void setSportRoomId(String sportRoomId) {
        this.sportRoomId = sportRoomId;
    }

    public long getKickedTime() {
        return kickedTime;
    }

    public void setKickedTime(long kickedTime) {
        this.kickedTime = kickedTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Any viptype above 0 counts, so both 1 and 2 are VIP; the default -1 is not.
     */
    public boolean isVip() {
        return this.viptype > 0;
    }

    public boolean isPurpleVip() {
        return this.viptype == 2;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setGeocode(int geocode) {
        this.geocode = geocode;
    }

    public int getViptype() {
        return viptype;
    }

    public void setViptype(int viptype) {
        this.viptype = viptype;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * Prints newGrade under both the grade and newGrade labels and omits the VIP, guard and
     * stealth fields.
     */
    @Override
    public String toString() {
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

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uid);
        parcel.writeString(this.username);
        parcel.writeInt(this.newGrade);
        parcel.writeString(this.avatar);
    }

    public StealthyInfo getStealthy() {
        return stealthy;
    }

    public void setStealthy(StealthyInfo stealthy) {
        this.stealthy = stealthy;
    }

    /**
     * No stealthy record means not hidden; otherwise the record's own flag decides.
     */
    public boolean isHide() {
        return stealthy == null ? false : stealthy.isHide();
    }

    /**
     * Non-static inner class, so each StealthyInfo holds a reference to an enclosing UserBean.
     * Creating one needs an existing UserBean, and serializing one also serializes that UserBean.
     */
    public class StealthyInfo implements Serializable {
        private boolean isHide;
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isHide() {
            return isHide;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
