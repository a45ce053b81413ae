/*
 * A data holder for a user's card in a room: basic user details, follow counts, family badge,
 * guard state, block info, medal, room role and grade, live and certification flags, and an
 * authority group. Each nested class is a separate BaseRecord that holds one group of values and
 * is referenced by a field of the outer record. No method computes or checks anything: each getter
 * returns exactly what its setter stored, and fields never set stay at null, 0 or false.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class UserCardInfoRecord extends BaseRecord {
    private AuthorityBean authority;
    private BlockInfoBean blockInfo;
    private FamilyBean family;
    private FollowInfoBean followInfo;
    /**
     * followStatus is an int kept apart from followInfo.isFollow; no code links the two, so
     * updating one leaves the other as it was.
     */
    private int followStatus;
    private CardGuard guard;
    private boolean isCertified;
    private boolean isGuard;
    private boolean isLive;
    /**
     * The outer isYearGuard is separate from guard.isYearGuard, and setting either does not touch
     * the other.
     */
    private boolean isYearGuard;
    /**
     * kickedOut is an int rather than a boolean and is stored as given, defaulting to 0 when never
     * set.
     */
    private int kickedOut;
    /**
     * The MedalRecord is stored and handed back as the same reference; this class neither builds
     * nor reads it.
     */
    private MedalRecord medal;
    private int roomGrade;
    private int roomId;
    /**
     * roomRole, roomGrade and roomId are ints stored as given; this roomId is separate from
     * blockInfo.roomId.
     */
    private int roomRole;
    private UserBean user;
    private int vipType;

    /**
     * Four int fields, not booleans; each value is stored and returned as given, with no range
     * check.
     */
    public static class AuthorityBean extends BaseRecord {
        private int blockForever;
        private int blockOneHour;
        private int kickOut;
        private int setManager;

        public int getBlockForever() {
            return this.blockForever;
        }

        public int getBlockOneHour() {
            return this.blockOneHour;
        }

        public int getKickOut() {
            return this.kickOut;
        }

        public int getSetManager() {
            return this.setManager;
        }

        public void setBlockForever(int blockForever) {
            this.blockForever = blockForever;
        }

        public void setBlockOneHour(int blockOneHour) {
            this.blockOneHour = blockOneHour;
        }

        public void setKickOut(int kickOut) {
            this.kickOut = kickOut;
        }

        public void setSetManager(int setManager) {
            this.setManager = setManager;
        }
    }

    /**
     * expiredTime is a long and roomId an int; this bean stores them without comparing expiredTime
     * to any clock.
     */
    public static class BlockInfoBean extends BaseRecord {
        private long expiredTime;
        private int roomId;

        public long getExpiredTime() {
            return this.expiredTime;
        }

        public int getRoomId() {
            return this.roomId;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * Has the same seven fields and accessors as UserGuardInfoRecord but is a distinct type, so a
     * value of one cannot stand in for the other without copying each field.
     */
    public static class CardGuard extends BaseRecord {
        private long expire;
        /**
         * isExpired and remainingDays are stored as given; nothing here derives them from expire,
         * so they can disagree if only some setters are called.
         */
        private boolean isExpired;
        private boolean isYearGuard;
        private int remainingDays;
        private int type;
        private long yearExpire;
        private int yearGuardRemainingDays;

        public long getExpire() {
            return this.expire;
        }

        public int getRemainingDays() {
            return this.remainingDays;
        }

        public int getType() {
            return this.type;
        }

        public long getYearExpire() {
            return this.yearExpire;
        }

        public int getYearGuardRemainingDays() {
            return this.yearGuardRemainingDays;
        }

        public boolean isIsExpired() {
            return this.isExpired;
        }

        public boolean isIsYearGuard() {
            return this.isYearGuard;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setIsExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public void setIsYearGuard(boolean isYearGuard) {
            this.isYearGuard = isYearGuard;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setYearExpire(long yearExpire) {
            this.yearExpire = yearExpire;
        }

        public void setYearGuardRemainingDays(int yearGuardRemainingDays) {
            this.yearGuardRemainingDays = yearGuardRemainingDays;
        }
    }

    /**
     * Three independent values: badge and doMain are Strings returned as stored, and familyID is
     * an int.
     */
    public static class FamilyBean extends BaseRecord {
        private String badge;
        private String doMain;
        private int familyID;

        public String getBadge() {
            return this.badge;
        }

        public String getDoMain() {
            return this.doMain;
        }

        public int getFamilyID() {
            return this.familyID;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setDoMain(String doMain) {
            this.doMain = doMain;
        }

        public void setFamilyID(int familyID) {
            this.familyID = familyID;
        }
    }

    /**
     * fansCount and followsCount are ints, so they top out at Integer.MAX_VALUE; isFollow is its
     * own flag, separate from the outer followStatus.
     */
    public static class FollowInfoBean extends BaseRecord {
        private int fansCount;
        private int followsCount;
        private boolean isFollow;

        public int getFansCount() {
            return this.fansCount;
        }

        public int getFollowsCount() {
            return this.followsCount;
        }

        public boolean isIsFollow() {
            return this.isFollow;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowsCount(int followsCount) {
            this.followsCount = followsCount;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }
    }

    /**
     * Unlike UserCarRecord.UserInfoBean, this user bean has no stealthy field, so a card carries
     * no hide flag or substitute nickname for its user.
     */
    public static class UserBean extends BaseRecord {
        private String avatar;
        private int geocode;
        private int grade;
        private int newGrade;
        private int sex;
        private int uid;
        private String username;

        public String getAvatar() {
            return this.avatar;
        }

        public int getGeocode() {
            return this.geocode;
        }

        public int getGrade() {
            return this.grade;
        }

        public int getNewGrade() {
            return this.newGrade;
        }

        public int getSex() {
            return this.sex;
        }

        public int getUid() {
            return this.uid;
        }

        public String getUsername() {
            return this.username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGeocode(int geocode) {
            this.geocode = geocode;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public AuthorityBean getAuthority() {
        return this.authority;
    }

    public BlockInfoBean getBlockInfo() {
        return this.blockInfo;
    }

    public FamilyBean getFamily() {
        return this.family;
    }

    public FollowInfoBean getFollowInfo() {
        return this.followInfo;
    }

    public int getFollowStatus() {
        return this.followStatus;
    }

    /**
     * Returns the CardGuard reference itself, so changes made through it show up in later reads of
     * this card.
     */
    public CardGuard getGuard() {
        return this.guard;
    }

    public int getKickedOut() {
        return this.kickedOut;
    }

    public MedalRecord getMedal() {
        return this.medal;
    }

    public int getRoomGrade() {
        return this.roomGrade;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getRoomRole() {
        return this.roomRole;
    }

    public UserBean getUser() {
        return this.user;
    }

    public int getVipType() {
        return this.vipType;
    }

    public boolean isIsCertified() {
        return this.isCertified;
    }

    public boolean isIsGuard() {
        return this.isGuard;
    }

    public boolean isIsLive() {
        return this.isLive;
    }

    /**
     * Accessor for the outer isYearGuard flag; it uses a single Is, unlike isIsCertified,
     * isIsGuard and isIsLive beside it.
     */
    public boolean isYearGuard() {
        return this.isYearGuard;
    }

    public void setAuthority(AuthorityBean authority) {
        this.authority = authority;
    }

    public void setBlockInfo(BlockInfoBean blockInfo) {
        this.blockInfo = blockInfo;
    }

    public void setFamily(FamilyBean family) {
        this.family = family;
    }

    public void setFollowInfo(FollowInfoBean followInfo) {
        this.followInfo = followInfo;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGuard(CardGuard guard) {
        this.guard = guard;
    }

    public void setIsCertified(boolean isCertified) {
        this.isCertified = isCertified;
    }

    public void setIsGuard(boolean isGuard) {
        this.isGuard = isGuard;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * This setter keeps the setIs prefix even though its getter is isYearGuard().
     */
    public void setIsYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public void setKickedOut(int kickedOut) {
        this.kickedOut = kickedOut;
    }

    public void setMedal(MedalRecord medal) {
        this.medal = medal;
    }

    public void setRoomGrade(int roomGrade) {
        this.roomGrade = roomGrade;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
