/*
 * Describes a user in a room: identity, grades, VIP and guard values, host and admin flags, and
 * optional medal, guard and family sub-records, each with getters and setters. The int guard value
 * and the guard sub-record are stored separately, and nothing here keeps them in step.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class RoomUserRecord extends BaseRecord {
    /**
     * Role codes numbered 1 to 5 in declaration order; no field in this class is set from them
     * automatically.
     */
    public static final int ADMIN = 1;
    public static final int YEAR_GUARD = 2;
    public static final int COMMON_GUARD = 3;
    public static final int VIP = 4;
    public static final int COMMON = 5;


    /**
     * Field names start with a capital letter; each field is reached through a Java-style accessor
     * such as getUserId or setMedal.
     */
    private MedalBean Medal;
    private String Avatar;
    private int UserId;
    private String UserName;
    private int Grade;
    private int NewGrade;
    private int VipType;
    /**
     * Kept apart from GuardRaw; setting one does not change the other.
     */
    private int GuardInfo;
    /**
     * Stored as a plain int; the class does no conversion on it.
     */
    private int JoinTime;
    private boolean IsHost;
    private boolean IsAdmin;
    private GuardRawBean GuardRaw;
    private FamilyBean Family;

    public String getAvatar() {
        return Avatar;
    }

    public FamilyBean getFamily() {
        return Family;
    }

    public int getGrade() {
        return Grade;
    }

    public int getGuardInfo() {
        return GuardInfo;
    }

    public GuardRawBean getGuardRaw() {
        return GuardRaw;
    }

    public int getJoinTime() {
        return JoinTime;
    }

    public MedalBean getMedal() {
        return Medal;
    }

    public int getNewGrade() {
        return NewGrade;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getVipType() {
        return VipType;
    }

    /**
     * The boolean getters keep the field's Is prefix, which gives isIsAdmin and isIsHost.
     */
    public boolean isIsAdmin() {
        return IsAdmin;
    }

    public boolean isIsHost() {
        return IsHost;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public void setFamily(FamilyBean Family) {
        this.Family = Family;
    }

    public void setGrade(int Grade) {
        this.Grade = Grade;
    }

    public void setGuardInfo(int GuardInfo) {
        this.GuardInfo = GuardInfo;
    }

    public void setGuardRaw(GuardRawBean GuardRaw) {
        this.GuardRaw = GuardRaw;
    }

    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public void setIsHost(boolean IsHost) {
        this.IsHost = IsHost;
    }

    public void setJoinTime(int JoinTime) {
        this.JoinTime = JoinTime;
    }

    /**
     * Unlike the other setters, this assigns the capitalised field without "this.", which works
     * because the parameter is named medal.
     */
    public void setMedal(MedalBean medal) {
        Medal = medal;
    }

    public void setNewGrade(int NewGrade) {
        this.NewGrade = NewGrade;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setVipType(int VipType) {
        this.VipType = VipType;
    }

    /**
     * Family sub-record; its domain field is spelled doMain, matching getDoMain and setDoMain.
     */
    public static class FamilyBean extends BaseRecord {

        private String doMain;
        private String badge;
        private int familyID;

        public String getBadge() {
            return badge;
        }

        public String getDoMain() {
            return doMain;
        }

        public int getFamilyID() {
            return familyID;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setDoMain(String DoMain) {
            this.doMain = DoMain;
        }

        public void setFamilyID(int FamilyID) {
            this.familyID = FamilyID;
        }
    }

    /**
     * Guard sub-record whose accessors drop the Is prefix: isYearGuard and setYearGuard read and
     * write IsYearGuard.
     */
    public static class GuardRawBean extends BaseRecord {

        /**
         * IsYearGuard : true
         * GuardType : 1
         */

        private boolean IsYearGuard;
        private int GuardType;

        public int getGuardType() {
            return GuardType;
        }

        public boolean isYearGuard() {
            return IsYearGuard;
        }

        public void setGuardType(int GuardType) {
            this.GuardType = GuardType;
        }

        public void setYearGuard(boolean YearGuard) {
            IsYearGuard = YearGuard;
        }
    }

    /**
     * Medal sub-record; numeric values default to 0 and text to null until set.
     */
    public static class MedalBean extends BaseRecord {

        private int roomid;
        private String name;
        private String domain;
        private int fan;
        private int level;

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

        public int getRoomid() {
            return roomid;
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

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }
    }
}
