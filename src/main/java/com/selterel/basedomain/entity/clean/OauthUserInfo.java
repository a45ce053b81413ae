/*
 * Holds OAuth user data: platform details, token and secret, expiry values, and the user's id,
 * name, icon and gender. Equality is by value over the stored fields: primitives and the enum are
 * compared directly and strings null-safely.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class OauthUserInfo implements Serializable {

    /**
     * There are only two constants; userGender may also be null when it is not set.
     */
    public enum Gender {
        MALE, FEMALE
    }

    private String appId;
    // 过期时间段
    private long expiresIn;
    // 过期的具体时间
    private long expiresTime;
    private String from;
    private String platformName;
    private String platformType;
    private int platformVersion;
    private String token;
    private String tokenSecret;
    /**
     * uid sits alongside userId; both are Strings and are set independently.
     */
    private String uid;

    private Gender userGender;
    private String userIcon;
    private String userId;

    private String userName;

    /**
     * Compares 13 of the 14 fields; uid is never read, so two objects that differ only in uid are
     * equal. Strings use the ternary pattern so that two nulls match and a null never matches a
     * non-null value.
     */
    @Override
    public boolean equals(Object o) {
        // The identity and class checks come first; getClass() rather than instanceof means a
        // subclass instance never equals a base instance.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OauthUserInfo that = (OauthUserInfo) o;

        // Primitive fields are compared first, and any mismatch returns false at once.
        if (expiresIn != that.expiresIn) return false;
        if (expiresTime != that.expiresTime) return false;
        if (platformVersion != that.platformVersion) return false;
        if (platformType != null ? !platformType.equals(that.platformType) : that.platformType != null)
            return false;
        if (appId != null ? !appId.equals(that.appId) : that.appId != null) return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        if (userIcon != null ? !userIcon.equals(that.userIcon) : that.userIcon != null)
            return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null)
            return false;
        // Enum constants are singletons, so != compares them correctly and also handles null.
        if (userGender != that.userGender) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (tokenSecret != null ? !tokenSecret.equals(that.tokenSecret) : that.tokenSecret != null)
            return false;
        if (platformName != null ? !platformName.equals(that.platformName) : that.platformName != null)
            return false;
        return from != null ? from.equals(that.from) : that.from == null;
    }

    public String getAppId() {
        return appId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getFrom() {
        return from;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformType() {
        return platformType;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getUid() {
        return uid;
    }

    public Gender getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Stored as given; nothing here derives expiresTime from expiresIn, so callers set both.
     */
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPlatformVersion(int platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
