/*
 * A chat message record, tagged car_user_enter by its constructor, that carries an item's price,
 * id, name, type and media URLs along with up to two user objects. getRealUser chooses which of
 * the two user objects stands for the sender. getHeadLineMsg, the HeadLine view of this record,
 * then builds a coloured line from that user's name and the item name. The nested UserInfoBean and
 * StealthyBean are plain holders with no logic, and every value is set through a setter and read
 * back unchanged.
 */
package com.selviren.liveroom.record;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.view.HeadLineManager;

public class UserCarRecord extends ChatMessageRecord implements HeadLineManager.HeadLine {
    private int cost;
    private String giftFlashId;
    private int guardType;
    private int id;
    private boolean isYearGuard;
    private String itemType;
    private String name;
    private int restrictType;
    private boolean showFlash;
    private int type;
    /**
     * user and userInfo are two independent slots for the sender and nothing keeps them in step,
     * so code that wants the sender should call getRealUser rather than either getter.
     */
    private UserInfoBean user;
    private UserInfoBean userInfo;
    private int vipType;
    private String webChatPicUrl;
    private String webMallUrl;
    private String webUserCenterPicUrl;

    public UserCarRecord() {
        super();
        // chatType is an inherited field; every instance starts with this fixed tag, set after
        // super() so it replaces whatever the parent constructor left there.
        chatType = "car_user_enter";
    }

    public int getCost() {
        return this.cost;
    }

    public String getGiftFlashId() {
        return this.giftFlashId;
    }

    public int getGuardType() {
        return this.guardType;
    }

    /**
     * Builds three coloured runs in order: the user name, a fixed phrase, and the item name
     * wrapped in 【】, each coloured through ParseHelper.getTextColorSpan. The second colour string
     * has eight hex digits, so Color.parseColor reads its first byte as alpha. getRealUser is
     * re-evaluated on every call, so the user is chosen again on each read.
     */
    public CharSequence getHeadLineMsg() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // getRealUser() returns null when both user and userInfo are absent; then nothing is
        // appended.
        if (getRealUser() != null && !TextUtils.isEmpty(getRealUser().getUsername())) {
            // The name passes through Html.fromHtml, so markup inside a username becomes styled
            // text instead of visible tags; for example, a<b>b</b> shows as ab with the second b
            // bold.
            builder.append(ParseHelper.getTextColorSpan(Html.fromHtml(getRealUser().getUsername() + ""), Color.parseColor("#818a95")));
            builder.append(ParseHelper.getTextColorSpan("购买了", Color.parseColor("#cc2d3c4e")));
            builder.append(ParseHelper.getTextColorSpan("【" + this.getName() + "】", Color.parseColor("#ff5267")));
        }
        return builder;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Prefers user when it has a non-empty avatar or when userInfo is absent; otherwise falls back
     * to userInfo. Null only when both are absent.
     */
    public UserInfoBean getRealUser() {
        // Example: user has a null avatar and userInfo is set, so both clauses fail and userInfo
        // is returned; with the same user but userInfo null, the second clause holds and user is
        // returned even without an avatar.
        return this.user != null && (!TextUtils.isEmpty(this.user.getAvatar()) || this.userInfo == null) ? this.user : this.userInfo;
    }

    public int getRestrictType() {
        return this.restrictType;
    }

    /**
     * getRoomId, getRoomName and getStyle always return null here because this record holds no
     * room or style, so anything calling these three must handle null.
     */
    public String getRoomId() {
        return null;
    }

    public String getRoomName() {
        return null;
    }

    public String getStyle() {
        return null;
    }

    public int getType() {
        return this.type;
    }

    public UserInfoBean getUser() {
        return this.user;
    }

    public UserInfoBean getUserInfo() {
        return this.userInfo;
    }

    public int getVipType() {
        return this.vipType;
    }

    public String getWebChatPicUrl() {
        return this.webChatPicUrl;
    }

    public String getWebMallUrl() {
        return this.webMallUrl;
    }

    public String getWebUserCenterPicUrl() {
        return this.webUserCenterPicUrl;
    }

    public boolean isIsYearGuard() {
        return this.isYearGuard;
    }

    public boolean isShowFlash() {
        return this.showFlash;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setGiftFlashId(String giftFlashId) {
        this.giftFlashId = giftFlashId;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsYearGuard(boolean isYearGuard) {
        this.isYearGuard = isYearGuard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRestrictType(int restrictType) {
        this.restrictType = restrictType;
    }

    public void setShowFlash(boolean showFlash) {
        this.showFlash = showFlash;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setWebChatPicUrl(String webChatPicUrl) {
        this.webChatPicUrl = webChatPicUrl;
    }

    public void setWebMallUrl(String webMallUrl) {
        this.webMallUrl = webMallUrl;
    }

    public void setWebUserCenterPicUrl(String webUserCenterPicUrl) {
        this.webUserCenterPicUrl = webUserCenterPicUrl;
    }

    /**
     * Sender details held in user or userInfo; its avatar feeds getRealUser and its username feeds
     * getHeadLineMsg.
     */
    public static class UserInfoBean {
        private String avatar;
        private int geocode;
        private int grade;
        private int newGrade;
        private int sex;
        /**
         * stealthy holds its own hide flag, nickname and avatar; neither getRealUser nor
         * getHeadLineMsg reads it, so the headline uses username even when isHide is set.
         */
        private StealthyBean stealthy;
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

        public StealthyBean getStealthy() {
            return this.stealthy;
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

        public void setStealthy(StealthyBean stealthy) {
            this.stealthy = stealthy;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Carries a hide flag with its own nickname and avatar, independent of the enclosing
         * bean's username and avatar fields.
         */
        public static class StealthyBean {
            private String avatar;
            private boolean isHide;
            private String nickname;

            public String getAvatar() {
                return this.avatar;
            }

            public String getNickname() {
                return this.nickname;
            }

            public boolean isIsHide() {
                return this.isHide;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setIsHide(boolean isHide) {
                this.isHide = isHide;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
