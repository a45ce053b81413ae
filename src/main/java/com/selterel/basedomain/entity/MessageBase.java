/*
 * Holds one live-room message (chat, user join, subscription or gift) as a mutable, serializable
 * bean, with the static getTransMessage mapping a message's action string to its display type
 * string. Fields start with defaults that callers see before any setter runs: type is "chat",
 * userType is "commonUser", and isSendSelf and isFromGlobal are false. Only getRoomName and
 * getType turn null into "", so callers of the other getters must handle null themselves. The
 * ACTION_ and MSG_TYPE_ constants come in pairs that getTransMessage links, and only the join pair
 * differs in text.
 */
package com.selterel.basedomain.entity;

import java.io.Serializable;

public class MessageBase implements Serializable {

    /**
     * Fixed so serialized messages stay readable as fields change; altering it makes instances
     * serialized under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5319458171580676121L;

    /**
     * The one pair whose action and type differ: in getTransMessage an action of "join" becomes
     * the type "userjoin".
     */
    public static final String ACTION_USER_JOIN = "join";             //用户加入
    public static final String MSG_TYPE_JOIN = "userjoin";            //用户加入

    public static final String ACTION_USER_CHAT = "chat";             //用户聊天消息
    public static final String MSG_TYPE_CHAT = "chat";                //用户聊天消息


    public static final String ACTION_USER_SUB = "sub";               //用户订阅
    public static final String MSG_TYPE_SUB = "sub";                  //用户订阅

    public static final String ACTION_USER_GIFT = "gift";             //用户礼物
    public static final String MSG_TYPE_GIFT = "gift";                //用户礼物

    protected String type = MSG_TYPE_CHAT; //消息类型
    protected String action; // 消息行为
    protected String roomName; // 房间号
    protected String domain;
    protected String username;// 昵称
    protected String content; //消息内容
    protected String aliaName;  //个性化名称
    protected String itemType;  // 属性
    protected String newBannerIcon;//横幅icon
    protected String uid;  // 用户ID
    protected String time; // 消息时间
    protected int hrefType; // 链接类型
    protected String hrefTarget; // 链接点击后要跳转的网页地址
    protected String avatar;
    /**
     * Default user type until setUserType replaces it; unlike type, its getter passes a null
     * straight through.
     */
    protected String userType = "commonUser";
    protected boolean isFromSpecialUser; //是否来自特殊用户
    protected String backgroundAppIcon2;
    protected String backgroundAppIcon2Url;
    protected int id;


    /**
     * Serialized along with the message; if MedalBean is not Serializable, writing a message whose
     * medal is non-null throws NotSerializableException.
     */
    protected MedalBean medal;

    protected int newGrade;

    protected int giftKind;

    protected String giftName;

    protected int number;

    protected int contribution;

    protected boolean isSendSelf = false;

    protected boolean isFromGlobal = false;

    /**
     * Derives the type from msg's action without reading or changing msg's own type field.
     * Matching calls equals on the constant, so a null action falls through to the default.
     * Examples: "join" gives "userjoin", "gift" gives "gift", and null or an unknown action such
     * as "like" gives "chat". A null msg throws NullPointerException at the first getAction call.
     */
    public static String getTransMessage(MessageBase msg) {
        String type = MSG_TYPE_CHAT;
        if (MessageBase.ACTION_USER_JOIN.equals(msg.getAction())) {
            type = MSG_TYPE_JOIN;
        } else if (MessageBase.ACTION_USER_SUB.equals(msg.getAction())) {
            type = MSG_TYPE_SUB;
        } else if (MessageBase.ACTION_USER_GIFT.equals(msg.getAction())) {
            type = MSG_TYPE_GIFT;
        } else if (MessageBase.ACTION_USER_CHAT.equals(msg.getAction())) {
            type = MSG_TYPE_CHAT;
        }

        return type;

    }


    public String getAction() {
        return action;
    }


    public String getAliaName() {
        return aliaName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public String getBackgroundAppIcon2Url() {
        return backgroundAppIcon2Url;
    }

    public String getContent() {
        return content;
    }

    public int getContribution() {
        return contribution;
    }

    public String getDomain() {
        return domain;
    }

    public int getGiftKind() {
        return giftKind;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public int getHrefType() {
        return hrefType;
    }

    public int getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }


    public int getNewGrade() {
        return newGrade;
    }

    public int getNumber() {
        return number;
    }

    public String getRoomName() {
        // Never returns null: an unset room name reads as "", so comparisons on it need no null
        // check.
        return roomName == null ? "" : roomName;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        // type starts as "chat", but setType(null) clears it, after which this returns "" rather
        // than null.
        return type == null ? "" : type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFromGlobal() {
        return isFromGlobal;
    }

    public boolean isFromSpecialUser() {
        return isFromSpecialUser;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAliaName(String aliaName) {
        this.aliaName = aliaName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2Url(String backgroundAppIcon2Url) {
        this.backgroundAppIcon2Url = backgroundAppIcon2Url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFromGlobal(boolean isFromGlobal) {
        this.isFromGlobal = isFromGlobal;
    }

    public void setIsFromSpecialUser(boolean isFromSpecialUser) {
        this.isFromSpecialUser = isFromSpecialUser;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public void setNewGrade(int newGrade) {
        this.newGrade = newGrade;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
