/*
 * Holds one user's account state as a mutable bean that can be passed between Android components
 * as a Parcelable or stored through Java serialization. Profile details live in a nested
 * UserInfoProfilesBean, which the phone, VIP-type and VIP-check accessors reach through with a
 * null guard. writeToParcel and the Parcel constructor form a pair that must handle the same
 * fields in the same order. Fields outside that pair (sign, isCertification, stealthy, userType,
 * isHost, bindStatus) come back at their Java defaults after a parcel round trip.
 */
package com.selterel.tga.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfoBean implements Parcelable, Serializable {
    private boolean isLogin;
    private String pluID;
    private String pluGuest;
    private String cnz_guid;
    private String session_id;
    private String uid;
    private String avatar;
    /**
     * Though marked deprecated, grade is still written to and read from the parcel and printed by
     * toString, so removing it means editing both parcel methods together.
     */
    @Deprecated
    private int grade;
    private String username;
    private String nickname;
    private String openid;
    private String access_token;
    private int newGrade;
    private String sign;
    private boolean isCertification;//实名认证
    private UserInfoProfilesBean profiles;
    /**
     * sex and geocode are boxed and may be null on a bean built through setters, but a parceled
     * copy always holds a number, because of how the parcel methods handle null.
     */
    private Integer sex;
    private Integer geocode;
    private UserStealthly stealthy;//隐身
    private UserType userType;     //用户类型

    private long nextGetDragonPeasTime;
    private long currentGetDragonPeasTime;
    private int getDragonPeasFrequency;
    private boolean isFirstGetDragonPeas;
    private int hostRoomId; //房间id
    private boolean isHost;
    private int bindStatus;


    /**
     * Android looks up this static CREATOR field by name to rebuild the bean from a Parcel;
     * newArray only allocates an array of null slots.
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

    /**
     * Reads values positionally, so each read must match the type and position of the same field
     * in writeToParcel; swapping two lines shifts every later value. Booleans come back from a
     * byte, so 1 gives true and 0 gives false.
     */
    protected UserInfoBean(Parcel in) {
        isLogin = in.readByte() != 0;
        pluID = in.readString();
        pluGuest = in.readString();
        cnz_guid = in.readString();
        session_id = in.readString();

        uid = in.readString();
        avatar = in.readString();
        username = in.readString();
        nickname = in.readString();
        openid = in.readString();
        access_token = in.readString();
        newGrade = in.readInt();
        // The class loader lets the nested UserInfoProfilesBean be found through its own CREATOR;
        // a profiles value written as null reads back as null.
        profiles = in.readParcelable(UserInfoProfilesBean.class.getClassLoader());
        // readInt autoboxes into the Integer field, so a sex written as 0 because it was null
        // comes back as 0, not null; geocode on the next line behaves the same way.
        sex = in.readInt();
        geocode = in.readInt();
        grade = in.readInt();
        nextGetDragonPeasTime = in.readLong();
        currentGetDragonPeasTime = in.readLong();
        getDragonPeasFrequency = in.readInt();
        isFirstGetDragonPeas = in.readByte() != 0;
        hostRoomId = in.readInt();//房间id
    }

    /**
     * No-arg constructor for code that builds the bean field by field; every field starts at null,
     * false or zero.
     */
    public UserInfoBean() {
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getCnz_guid() {
        return cnz_guid;
    }

    public long getCurrentGetDragonPeasTime() {
        return currentGetDragonPeasTime;
    }

    public Integer getGeocode() {
        return geocode;
    }

    public int getGetDragonPeasFrequency() {
        return getDragonPeasFrequency;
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

    public long getNextGetDragonPeasTime() {
        return nextGetDragonPeasTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Returns null both when profiles is missing and when the profile has no phone, so callers
     * can't tell these cases apart.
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

    public UserStealthly getStealthy() {
        return stealthy;
    }

    public String getUid() {
        return uid;
    }

    /**
     * getUserStealthly and getStealthy return the same field, and setStealthy and setUserStealthly
     * both write it, so either pair can be used.
     */
    public UserStealthly getUserStealthly() {
        return stealthy;
    }

    public UserType getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Falls back to 0 when there is no profile, the same value isVip treats as not VIP.
     */
    public int getVipType() {
        return profiles == null ? 0 : profiles.getViptype();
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
     * Any viptype above zero counts as VIP; zero, negative values and a missing profile all give
     * false. For example, viptype 2 gives true and viptype 0 gives false.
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

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public void setCnz_guid(String cnz_guid) {
        this.cnz_guid = cnz_guid;
    }

    public void setCurrentGetDragonPeasTime(long currentGetDragonPeasTime) {
        this.currentGetDragonPeasTime = currentGetDragonPeasTime;
    }

    public void setFirstGetDragonPeas(boolean firstGetDragonPeas) {
        isFirstGetDragonPeas = firstGetDragonPeas;
    }

    public void setGeocode(Integer geocode) {
        this.geocode = geocode;
    }

    public void setGetDragonPeasFrequency(int getDragonPeasFrequency) {
        this.getDragonPeasFrequency = getDragonPeasFrequency;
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

    public void setNextGetDragonPeasTime(long nextGetDragonPeasTime) {
        this.nextGetDragonPeasTime = nextGetDragonPeasTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Creates an empty profile on demand so the phone can be stored before any profile has been
     * set; the other profile fields then stay at their defaults.
     */
    public void setPhoneNum(String phone) {
        if (profiles == null) profiles = new UserInfoProfilesBean();
        profiles.setPhone(phone);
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

    public void setStealthy(UserStealthly stealthy) {
        this.stealthy = stealthy;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Writes the same field as setStealthy, so the most recent call of either setter wins.
     */
    public void setUserStealthly(UserStealthly stealthly) {
        this.stealthy = stealthly;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Prints the fields up to getDragonPeasFrequency; stealthy, userType, hostRoomId, isHost and
     * bindStatus are not included.
     */
    @Override
    public String toString() {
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
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format that the Parcel constructor reads back; adding a field means
     * adding a write here and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeString(pluID);
        dest.writeString(pluGuest);
        dest.writeString(cnz_guid);
        dest.writeString(session_id);
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(openid);
        dest.writeString(access_token);
        dest.writeInt(newGrade);
        // Delegates to UserInfoProfilesBean.writeToParcel, passing the same flags.
        dest.writeParcelable(profiles, flags);
        // sex and geocode are Integer fields written with writeInt; a null value is written as 0.
        dest.writeInt(sex == null ? 0 : sex);
        dest.writeInt(geocode == null ? 0 : geocode);
        dest.writeInt(grade);
        dest.writeLong(nextGetDragonPeasTime);
        dest.writeLong(currentGetDragonPeasTime);
        dest.writeInt(getDragonPeasFrequency);
        dest.writeByte((byte) (isFirstGetDragonPeas ? 1 : 0));
        dest.writeInt(hostRoomId); //房间id
    }
}
