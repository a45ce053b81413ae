/*
 * Models a vehicle response in three nested levels: the outer object with code and message, a
 * DataBean with the item's pictures, cost, expiry, type and guard fields, and a UserInfoBean that
 * contains a StealthyBean. Each level creates the next one in its field initializer, so on a fresh
 * object a chain such as getData().getUserInfo().getStealthy() reaches an object rather than null.
 * That holds only until a setter replaces a level, because the setters store whatever they
 * receive, including null, and no getter checks for it.
 */
package com.selterel.basedomain.entity.clean;

public class UserVehicleBean {

    /**
     * Created when the bean is built, so callers can read or fill the data without constructing it
     * first. setData swaps the whole object, and any earlier reference to the old one no longer
     * affects this bean.
     */
    private DataBean data = new DataBean();
    private int code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A static nested class, so it can be created on its own as new UserVehicleBean.DataBean() and
     * then attached through setData.
     */
    public static class DataBean {

        private String appChatPicUrl;
        /**
         * vipType and guardType sit beside the vehicle fields; they are plain ints stored as given
         * and default to 0.
         */
        private int vipType;
        private int cost;
        /**
         * An int holding whatever the setter receives; nothing here converts it or compares it
         * with the current time.
         */
        private int expireTime;
        private String giftFlashId;
        private int id;
        private String name;
        private int restrictType;
        private boolean showFlash;
        private int type;
        /**
         * Created when the object is built, like data in the outer class, so getUserInfo() on a
         * new DataBean returns an object.
         */
        private UserInfoBean userInfo  = new UserInfoBean();
        private String webMallUrl;
        private String webUserCenterPicUrl;
        /**
         * appChatPicUrl, webChatPicUrl and webUserCenterPicUrl are separate strings. The getter
         * for one that was never set returns null, with no fallback to the others.
         */
        private String webChatPicUrl;
        private int guardType;
        /**
         * Defaults to false and is independent of guardType, so a caller can set either one
         * without the other changing.
         */
        private boolean isYearGuard;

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

        public String getAppChatPicUrl() {
            return appChatPicUrl;
        }

        public void setAppChatPicUrl(String appChatPicUrl) {
            this.appChatPicUrl = appChatPicUrl;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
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

        public boolean isShowFlash() {
            return showFlash;
        }

        public void setShowFlash(boolean showFlash) {
            this.showFlash = showFlash;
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

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public boolean isYearGuard() {
            return isYearGuard;
        }

        public void setYearGuard(boolean yearGuard) {
            isYearGuard = yearGuard;
        }

        /**
         * Also a static class, so it can be built on its own; its stealthy field starts as a new
         * StealthyBean.
         */
        public static class UserInfoBean {

            private String avatar;
            /**
             * geocode, grade, newGrade, sex and uid are ints that default to 0 when unset, so an
             * unset value cannot be told apart from an explicit zero.
             */
            private int geocode;
            private int grade;
            private int newGrade;
            private int sex;
            private StealthyBean  stealthy = new StealthyBean();
            private int uid;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getGeocode() {
                return geocode;
            }

            public void setGeocode(int geocode) {
                this.geocode = geocode;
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

            public StealthyBean getStealthy() {
                return stealthy;
            }

            public void setStealthy(StealthyBean stealthy) {
                this.stealthy = stealthy;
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

            /**
             * Holds a second avatar and nickname, plus a hide flag that defaults to false.
             */
            public static class StealthyBean {

                private String avatar;
                private boolean isHide;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public boolean isIsHide() {
                    return isHide;
                }

                public void setIsHide(boolean isHide) {
                    this.isHide = isHide;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }
}
