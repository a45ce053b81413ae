/*
 * Holds one user's login session, identity and profile data as mutable public fields with matching
 * accessors, and can travel between Android components as a Parcelable or through Java
 * serialization. writeToParcel and the Parcel constructor form a pair that must handle fields in
 * exactly the same order, and CREATOR is how Android reaches that constructor. Phone number,
 * balance and VIP state live in the nested UserInfoProfilesBean. getPhoneNum, setPhoneNum,
 * setUserbalance and isVip reach it through the profiles field, and the two setters create it when
 * it is null.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.data.entity.UserType;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 个人信息
 * </pre>
 */

public class UserInfoBean implements Parcelable, Serializable {
    /**
     * 是否登陆
     */
    public boolean isLogin;
    /**
     * 龙珠id
     */
    public String pluID;

    public String pluGuest;

    /**
     * 龙珠id对应的cookie
     */
    public String cnz_guid;

    public String session_id;

    /**
     * 用户id
     */
    public String uid;

    /**
     * 头像
     */
    public String avatar;

    /**
     * Marked deprecated, but getGrade and setGrade still read and write it, and it is still
     * carried through the parcel and toString. newGrade is a separate field and is not derived
     * from this one.
     */
    @Deprecated
    public int grade;

    public String username;

    public String nickname;

    public String openid;

    public String access_token;

    /**
     * 用户等级
     */
    public int newGrade;

    /**
     * 签名
     */
    public String sign;

    /**
     * 是否认证
     */
    public boolean isCertification;

    /**
     * May be null. getPhoneNum and isVip treat null as no phone and not VIP, while setPhoneNum and
     * setUserbalance first create an empty instance.
     */
    public UserInfoProfilesBean profiles;

    /**
     * 性别
     */
    public Integer sex;

    public Integer geocode;

    /**
     * 下次领取龙豆时间
     */
    public long nextGetDragonPeasTime;
    /**
     * 当前领取龙豆时间
     */
    public long currentGetDragonPeasTime;

    /**
     * 新手领取龙豆的次数
     */
    public int getDragonPeasFrequency;

    /**
     * 是否第一次领取龙豆
     */
    public boolean isFirstGetDragonPeas;

    /**
     * 主播房间id
     */
    public int hostRoomId;

    /**
     * Not written to the parcel, so a bean rebuilt by the Parcel constructor has isHost false even
     * though hostRoomId is carried over.
     */
    public boolean isHost;

    /**
     * Leaves every field at its Java default: strings, profiles, sex and geocode are null, numbers
     * are zero and flags are false.
     */
    public UserInfoBean() {
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCnz_guid() {
        return cnz_guid;
    }

    public Integer getGeocode() {
        return geocode;
    }

    public int getGrade() {
        return grade;
    }

    public int getHostRoomId() {
        return hostRoomId;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Returns null when no profiles bean is set; otherwise returns whatever phone it holds, which
     * may itself be null.
     */
    public String getPhoneNum() {
        return profiles == null ? null : profiles.getPhone();
    }

    public String getPluGuest() {
        return pluGuest;
    }

    public String getPluID() {
        return pluID;
    }

    public UserInfoProfilesBean getProfiles() {
        return profiles;
    }

    public String getSession_id() {
        return session_id;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public UserStealthly getUserStealthly() {
        return stealthy;
    }

    /**
     * Private, unlike most fields here, so only getUserStealthly and setUserStealthly reach it;
     * writeToParcel leaves it out.
     */
    private UserStealthly stealthy;

    public UserType getUserType() {
        return userType;
    }

    /**
     * Also left out of writeToParcel, so it is null after a parcel round trip.
     */
    public UserType userType;

    public String getUsername() {
        return username;
    }

    public boolean isCertification() {
        return isCertification;
    }

    public boolean isFirstGetDragonPeas() {
        return isFirstGetDragonPeas;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * False when profiles is null; otherwise true for any viptype above zero, so viptype 0 gives
     * false and 3 gives true.
     */
    public boolean isVip() {
        return profiles != null && profiles.getViptype() > 0;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public void setCnz_guid(String cnz_guid) {
        this.cnz_guid = cnz_guid;
    }

    public void setFirstGetDragonPeas(boolean firstGetDragonPeas) {
        isFirstGetDragonPeas = firstGetDragonPeas;
    }

    public void setGeocode(Integer geocode) {
        this.geocode = geocode;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setHostRoomId(int hostRoomId) {
        this.hostRoomId = hostRoomId;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Creates an empty profiles bean when none exists, so profiles is never null after this call
     * and its other fields start at defaults. A bean that already exists keeps its other values.
     */
    public void setPhoneNum(String phoneNum) {
        if (profiles == null) {
            profiles = new UserInfoProfilesBean();
        }
        profiles.setPhone(phoneNum);
    }

    public void setPluGuest(String pluGuest) {
        this.pluGuest = pluGuest;
    }

    public void setPluID(String pluID) {
        this.pluID = pluID;
    }

    public void setProfiles(UserInfoProfilesBean profiles) {
        this.profiles = profiles;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserStealthly(UserStealthly stealthly) {
        this.stealthy = stealthly;
    }

    public void setUserType(UserType type) {
        this.userType = type;
    }

    /**
     * Uses the same lazy creation as setPhoneNum; the balance is stored as a string inside
     * profiles, not on this bean.
     */
    public void setUserbalance(String balance) {
        if (profiles == null) {
            profiles = new UserInfoProfilesBean();
        }
        profiles.setUserbalance(balance);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints each field as name=value, with strings in single quotes. profiles prints through
        // its own toString, which UserInfoProfilesBean does not override, so it shows the class
        // name and hash rather than its fields.
        return "UserInfoBean{" +
                "isLogin=" + isLogin +
                ", pluID='" + pluID + '\'' +
                ", pluGuest='" + pluGuest + '\'' +
                ", cnz_guid='" + cnz_guid + '\'' +
                ", session_id='" + session_id + '\'' +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", grade=" + grade +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", openid='" + openid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", newGrade=" + newGrade +
                ", sign='" + sign + '\'' +
                ", isCertification=" + isCertification +
                ", profiles=" + profiles +
                ", sex=" + sex +
                ", geocode=" + geocode +
                ", nextGetDragonPeasTime=" + nextGetDragonPeasTime +
                ", currentGetDragonPeasTime=" + currentGetDragonPeasTime +
                ", getDragonPeasFrequency=" + getDragonPeasFrequency +
                ", isFirstGetDragonPeas=" + isFirstGetDragonPeas +
                ", hostRoomId=" + hostRoomId +
                ", isHost=" + isHost +
                ", stealthy=" + stealthy +
                ", userType=" + userType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 for true and 0 for false. Twenty-one fields are
        // written. sign, isCertification, isHost, stealthy and userType are skipped and come back
        // at their defaults. The sequence puts session_id after grade rather than in declaration
        // order, and that sequence is the layout the Parcel constructor reads.
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeString(pluID);
        dest.writeString(pluGuest);
        dest.writeString(cnz_guid);
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(openid);
        dest.writeString(access_token);
        dest.writeInt(newGrade);
        // A null profiles is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(profiles, flags);
        // sex and geocode are written as values, so a null Integer is kept as null.
        dest.writeValue(sex);
        dest.writeValue(geocode);
        dest.writeInt(grade);
        dest.writeString(session_id);
        dest.writeLong(nextGetDragonPeasTime);
        dest.writeLong(currentGetDragonPeasTime);
        dest.writeInt(getDragonPeasFrequency);
        dest.writeByte((byte) (isFirstGetDragonPeas ? 1 : 0));
        dest.writeInt(hostRoomId);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; one read out of place shifts every
     * later read and yields wrong values. Any byte other than 0 counts as true.
     */
    protected UserInfoBean(Parcel in) {
        isLogin = in.readByte() != 0;
        pluID = in.readString();
        pluGuest = in.readString();
        cnz_guid = in.readString();
        uid = in.readString();
        avatar = in.readString();
        username = in.readString();
        nickname = in.readString();
        openid = in.readString();
        access_token = in.readString();
        newGrade = in.readInt();
        // Passes the class loader of UserInfoProfilesBean so that the class name written by
        // writeParcelable can be resolved to its CREATOR.
        profiles = in.readParcelable(UserInfoProfilesBean.class.getClassLoader());
        // A parceled sex or geocode comes back as the Integer that was written, null included.
        sex = (Integer) in.readValue(Integer.class.getClassLoader());
        geocode = (Integer) in.readValue(Integer.class.getClassLoader());
        grade = in.readInt();
        session_id = in.readString();
        nextGetDragonPeasTime = in.readLong();
        currentGetDragonPeasTime = in.readLong();
        getDragonPeasFrequency = in.readInt();
        isFirstGetDragonPeas = in.readByte() != 0;
        hostRoomId = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a bean through the protected Parcel constructor,
     * and calls newArray to size arrays of beans. The field must be public, static and named
     * CREATOR.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
