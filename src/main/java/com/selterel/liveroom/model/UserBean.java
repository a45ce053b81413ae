/*
 * Holds one live-room user as a serializable bean: identity, avatar and display fields, grade
 * values, role flags, VIP and guard tiers, a medal and a stealth entity. Nearly every member is a
 * plain accessor over its own field. Only isVip and isGuard compute a value, deriving a yes/no
 * answer from an integer tier.
 */
package com.selterel.liveroom.model;

import com.selterel.basedomain.entity.MedalBean;
import com.selterel.livecore.domain.entity.StealthyEntity;

import java.io.Serializable;

/**
 * Default Java serialization also writes the referenced MedalBean and StealthyEntity, so any
 * non-null instance of those types must itself be serializable or writing the bean throws
 * NotSerializableException.
 */
public class UserBean implements Serializable {

    private int uid;
    private int hostGrade;
    private String username;
    private String avatar;
    private String vipIcon;
    private int sex;
    private int geocode;
    /**
     * Because the flags are named isUser, isHost and so on, their accessors drop the prefix on the
     * setter side, for example setHost(true) writes isHost.
     */
    private boolean isUser;
    private boolean isHost;

    private int newGrade;
    private boolean isRoomManager;
    private boolean isSuperManager;

    private boolean isSelf;

    private StealthyEntity stealthy;

    public StealthyEntity getStealthy() {
        return stealthy;
    }

    public void setStealthy(StealthyEntity stealthy) {
        this.stealthy = stealthy;
    }

    private int viptype;
    private MedalBean medalItem;
    private int guardType;
    private boolean isYearGuard;
    private int rankType;

    /**
     * 踢出剩余时间
     */
    private long kickedTime;


    public String getAvatar() {
        return avatar;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Any positive viptype counts as VIP: 0 or a negative value gives false, while 1 or 3 gives
     * true.
     */
    public boolean isVip() {
        return viptype > 0;
    }

    /**
     * Uses the same positive test on guardType, so guardType 2 makes isGuard true while
     * isYearGuard stays whatever its own setter stored.
     */
    public boolean isGuard() {
        return guardType > 0;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The parameter is called grade but writes newGrade, the value toString prints under both the
     * grade and newGrade labels.
     */
    public void setNewGrade(int grade) {
        newGrade = grade;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getViptype() {
        return viptype;
    }

    public void setViptype(int viptype) {
        this.viptype = viptype;
    }

    public MedalBean getMedalItem() {
        return medalItem;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isRoomManager() {
        return isRoomManager;
    }

    public void setRoomManager(boolean roomManager) {
        isRoomManager = roomManager;
    }

    public void setMedalItem(MedalBean medalItem) {
        this.medalItem = medalItem;
    }

    public int getHostGrade() {
        return hostGrade;
    }

    public void setHostGrade(int hostGrade) {
        this.hostGrade = hostGrade;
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

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public boolean isSuperManager() {
        return isSuperManager;
    }

    public void setSuperManager(boolean superManager) {
        isSuperManager = superManager;
    }

    public boolean isYearGuard() {
        return isYearGuard;
    }

    public void setYearGuard(boolean yearGuard) {
        isYearGuard = yearGuard;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Prints only identity, grade, avatar, kickedTime, sex and geocode. Role flags, VIP, guard,
     * medal and stealth state do not appear, and uid is wrapped in quotes although it is an int.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", grade=" + newGrade +
                ", avatar='" + avatar + '\'' +
                ", kickedTime=" + kickedTime +
                ", sex=" + sex +
                ", geocode=" + geocode +
                ", newGrade=" + newGrade +
                '}';
    }
}
