/*
 * Groups two beans under one Serializable object, with private fields and plain accessors and no
 * logic of its own. VehicleInfoBean carries its own nested UserInfoBean, a smaller class distinct
 * from com.selterel.basedomain.entity.UserInfoBean: its uid, sex and geocode are plain ints, and
 * its stealth data is a StealthyInfo. GuardInfoBean holds expiry and remaining-day figures exactly
 * as they are set, without computing any of them from another.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.StealthyInfo;

import java.io.Serializable;

/**
 * Holds a user's vehicle and guard state for a room. The nested beans are plain fields with no
 * parcel support. Both nested beans are static, are Serializable, and have no parcel support.
 */
public class UserRoomIdentity implements Serializable {

    /**
     * GuardInfo : {"type":1,"expire":1505438985,"remainingDays":233,"isExpired":true}
     */

    private VehicleInfoBean vehicleInfo;
    private GuardInfoBean guardInfo;

    /**
     * Leaves vehicleInfo and guardInfo null; nothing here creates them, so both getters return
     * null until the matching setter runs.
     */
    public UserRoomIdentity() {
    }

    public VehicleInfoBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfoBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public GuardInfoBean getGuardInfo() {
        return guardInfo;
    }

    public void setGuardInfo(GuardInfoBean guardInfo) {
        this.guardInfo = guardInfo;
    }

    /**
     * A plain holder of private fields with getter and setter pairs. Every field except showFlash
     * starts at zero, false or null.
     */
    public static class VehicleInfoBean implements Serializable {

        private int id;
        private String name;
        /**
         * The type resolves to the nested VehicleInfoBean.UserInfoBean declared below, because a
         * member class shadows the package-level UserInfoBean inside this class. An instance of
         * the package-level UserInfoBean cannot be assigned here.
         */
        private UserInfoBean userInfo;
        private int restrictType;
        private String giftFlashId;
        private int cost;
        private int type;
        private int vipType;
        private String appUserCenterPicUrl;
        private String webUserCenterPicUrl;
        private String appChatPicUrl;
        private String webChatPicUrl;
        private String appMallUrl;
        private String webMallUrl;
        private boolean isYearGuard;
        private String expireTime;
        /**
         * Starts true on an instance built by the default constructor, so isShowFlash returns true
         * until setShowFlash(false) is called.
         */
        private boolean showFlash = true;
        private int guardType;

        public String getAppChatPicUrl() {
            return appChatPicUrl;
        }

        public void setAppChatPicUrl(String appChatPicUrl) {
            this.appChatPicUrl = appChatPicUrl;
        }

        public String getAppMallUrl() {
            return appMallUrl;
        }

        public void setAppMallUrl(String appMallUrl) {
            this.appMallUrl = appMallUrl;
        }

        public String getAppUserCenterPicUrl() {
            return appUserCenterPicUrl;
        }

        public void setAppUserCenterPicUrl(String appUserCenterPicUrl) {
            this.appUserCenterPicUrl = appUserCenterPicUrl;
        }

        public int getCost() {
            return cost;
        }

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getGiftFlashId() {
            return giftFlashId;
        }

        public void setGiftFlashId(String giftFlashId) {
            this.giftFlashId = giftFlashId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The accessors are isIsYearGuard and setIsYearGuard, so JavaBeans introspection sees a
         * property named isYearGuard. GuardInfoBean's isYearGuard and setYearGuard instead map to
         * a property named yearGuard.
         */
        public boolean isIsYearGuard() {
            return isYearGuard;
        }

        public void setIsYearGuard(boolean isYearGuard) {
            this.isYearGuard = isYearGuard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRestrictType() {
            return restrictType;
        }

        public void setRestrictType(int restrictType) {
            this.restrictType = restrictType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getWebChatPicUrl() {
            return webChatPicUrl;
        }

        public void setWebChatPicUrl(String webChatPicUrl) {
            this.webChatPicUrl = webChatPicUrl;
        }

        public String getWebMallUrl() {
            return webMallUrl;
        }

        public void setWebMallUrl(String webMallUrl) {
            this.webMallUrl = webMallUrl;
        }

        public String getWebUserCenterPicUrl() {
            return webUserCenterPicUrl;
        }

        public void setWebUserCenterPicUrl(String webUserCenterPicUrl) {
            this.webUserCenterPicUrl = webUserCenterPicUrl;
        }

        public boolean isShowFlash() {
            return showFlash;
        }

        public void setShowFlash(boolean showFlash) {
            this.showFlash = showFlash;
        }

        /**
         * Serializable only, unlike the package-level UserInfoBean, which is also Parcelable. sex
         * and geocode are primitives here, so they read 0 rather than null when never set.
         */
        public static class UserInfoBean implements Serializable {

            private int uid;
            private String username;
            private int sex;
            private int newGrade;
            private int grade;
            private String avatar;
            private int geocode;
            /**
             * Typed StealthyInfo, not the UserStealthly held by the package-level UserInfoBean.
             */
            private StealthyInfo stealthy;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getNewGrade() {
                return newGrade;
            }

            public void setNewGrade(int newGrade) {
                this.newGrade = newGrade;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }


            public int getGeocode() {
                return geocode;
            }

            public void setGeocode(int geocode) {
                this.geocode = geocode;
            }

            public StealthyInfo getStealthy() {
                return stealthy;
            }

            public void setStealthy(StealthyInfo stealthy) {
                this.stealthy = stealthy;
            }
        }
    }

    /**
     * Nothing here derives isExpired or remainingDays from expire or yearExpire. Each returns
     * whatever its setter last stored, or 0 or false by default.
     */
    public static class GuardInfoBean implements Serializable {
        /**
         * type : 1
         * expire : 1505438985
         * remainingDays : 233
         * isExpired : true
         */

        private int expire;
        private int remainingDays;
        private int type;
        private int yearExpire;
        private boolean isExpired;
        private boolean isYearGuard;
        /**
         * Kept apart from remainingDays; neither setter updates the other field.
         */
        private int yearGuardRemainingDays;

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getYearExpire() {
            return yearExpire;
        }

        public void setYearExpire(int yearExpire) {
            this.yearExpire = yearExpire;
        }

        /**
         * Paired with setExpired rather than setIsExpired; in the same way isYearGuard pairs with
         * setYearGuard.
         */
        public boolean isExpired() {
            return isExpired;
        }

        public void setExpired(boolean expired) {
            isExpired = expired;
        }

        public boolean isYearGuard() {
            return isYearGuard;
        }

        public void setYearGuard(boolean yearGuard) {
            isYearGuard = yearGuard;
        }

        public int getYearGuardRemainingDays() {
            return yearGuardRemainingDays;
        }

        public void setYearGuardRemainingDays(int yearGuardRemainingDays) {
            this.yearGuardRemainingDays = yearGuardRemainingDays;
        }
    }

}
