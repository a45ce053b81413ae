/*
 * Holds a single message as a mutable Serializable bean: sender, target and current users, medal,
 * text and time, gift and combo counters, icon and banner strings, link type and target, room
 * identity, user type and several source flags. Every accessor reads or writes one field directly
 * except getContent and getComboId, which adjust what is returned. Most fields are protected for
 * subclasses to use, while tag and msgFilter are private and can only be reached through their
 * accessors.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.BoxItem;
import com.selterel.tga.data.entity.UserType;

import java.io.Serializable;
import java.util.List;

public class BaseMessage implements Serializable {

    protected UserBean user;
    protected MedalBean medal;
    @Deprecated
    protected int via;
    protected String time;
    protected String content;
    /**
     * Defaults to "chat", so a message never given a type reports that value rather than null.
     */
    protected String type = "chat";
    protected String color;
    protected int style;
    protected String itemType;
    protected int number;
    protected String roomDomain;
    protected int contribution;
    protected UserBean targetUser;//目标
    protected int combo;
    protected int combocombo;
    protected String giftName;
    protected String giftTitle;
    protected String consumeAppIcon;
    protected String consumeAppIconUrl;
    protected String backgroundAppIcon2;
    protected String backgroundAppIcon2Url;
    protected String giftUrl;
    protected int giftKind;
    protected boolean isSendSelf;
    protected boolean isSendHost;
    protected int comboId;
    protected String roomName;
    protected boolean isFromGlobal;
    protected int hrefType;
    protected String hrefTarget;
    protected String newBannerIcon;
    protected String aliaName;
    protected String action;
    protected boolean isFromSpecialUser;
    protected String avatar;
    /**
     * The 0f float literal widens to 0.0, the same as the default, and the value is held as a
     * double.
     */
    protected double moneyCost = 0f;
    protected String sale;
    protected List<BoxItem> boxItems;
    protected String msg;
    protected String position;
    protected int roomId;
    /**
     * Private, unlike most fields, so subclasses reach it only through getTag and setTag. It is
     * typed Object, and because the class is Serializable, whatever is stored here must itself be
     * serializable or Java serialization of the message fails with NotSerializableException.
     */
    private Object tag;
    /**
     * Private like tag and set explicitly to 0, which is the int default anyway. toString does not
     * print it.
     */
    private int msgFilter = 0;
    /**
     * Starts as UserType.COMMON, so getUserType returns non-null unless setUserType(null) is
     * called.
     */
    protected UserType userType = UserType.COMMON;
    /**
     * Explicitly false, as the default would be. It is read and written only through isFromYoyo
     * and setFromYoyo and is not printed by toString.
     */
    protected boolean isFromYoyo = false;
    protected UserBean myUser;
    /**
     * Prints only a subset of the fields. targetUser, giftTitle, the icon fields, giftUrl,
     * comboId, moneyCost, sale, boxItems, msg, position, roomId, tag, msgFilter, isFromYoyo and
     * myUser are left out. contribution appears under the label contribute and roomDomain under
     * domain. Fields are read directly, so a never-read null content prints as null.
     */
    @Override
    public String toString() {
        return "BaseMessage{" +
                "user=" + user +
                ", medal=" + medal +
                ", via=" + via +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", color='" + color + '\'' +
                ", style=" + style +
                ", itemType='" + itemType + '\'' +
                ", number=" + number +
                ", contribute=" + contribution +
                ", combo=" + combo +
                ", combocombo=" + combocombo +
                ", giftName='" + giftName + '\'' +
                ", giftKind=" + giftKind +
                ", isSendSelf=" + isSendSelf +
                ", isSendHost=" + isSendHost +
                ", roomName='" + roomName + '\'' +
                ", isFromGlobal=" + isFromGlobal +
                ", newBannerIcon='" + newBannerIcon + '\'' +
                ", aliaName='" + aliaName + '\'' +
                ", action='" + action + '\'' +
                ", isFromSpecialUser=" + isFromSpecialUser +
                ", avatar='" + avatar + '\'' +
                ", domain='" + roomDomain + '\'' +
                ", userType=" + userType +
                ", hrefType=" + hrefType +
                ", hrefTarget='" + hrefTarget + '\'' +
                '}';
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

    public List<BoxItem> getBoxItems() {
        return boxItems;
    }

    public String getColor() {
        return color;
    }

    public int getCombo() {
        return combo;
    }

    public int getComboId() {
        // Returns 0 whenever number is above 1 and the stored comboId otherwise. For example,
        // number 3 with comboId 7 gives 0, while number 1 or 0 with comboId 7 gives 7. setComboId
        // stores the value unchanged, so the mask applies only on read.
        return number > 1 ? 0 : comboId;
    }

    public int getCombocombo() {
        return combocombo;
    }

    public String getConsumeAppIcon() {
        return consumeAppIcon;
    }

    public String getConsumeAppIconUrl() {
        return consumeAppIconUrl;
    }

    public String getContent() {
        // Replaces a null content with an empty string and keeps that replacement. So this getter
        // never returns null and changes the object on its first call with null content.
        if (this.content == null) {
            this.content = "";
        }
        return content;
    }

    public int getContribution() {
        return contribution;
    }


    public int getGiftKind() {
        return giftKind;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public int getHrefType() {
        return hrefType;
    }

    public String getItemType() {
        return itemType;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgFilter() {
        return msgFilter;
    }


    public String getNewBannerIcon() {
        return newBannerIcon;
    }


    public int getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSale() {
        return sale;
    }

    public int getStyle() {
        return style;
    }

    public Object getTag() {
        return tag;
    }

    public UserBean getTargetUser() {
        return targetUser;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }


    public UserBean getUser() {
        return user;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getVia() {
        return via;
    }

    public boolean isFromGlobal() {
        return isFromGlobal;
    }

    public boolean isFromSpecialUser() {
        return isFromSpecialUser;
    }

    public boolean isFromYoyo() {
        return isFromYoyo;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    public boolean isSendHost() {
        return isSendHost;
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

    /**
     * The list is stored by reference, not copied, and getBoxItems returns that same list.
     */
    public void setBoxItems(List<BoxItem> boxItems) {
        this.boxItems = boxItems;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public void setCombocombo(int combocombo) {
        this.combocombo = combocombo;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public void setConsumeAppIconUrl(String consumeAppIconUrl) {
        this.consumeAppIconUrl = consumeAppIconUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setFromGlobal(boolean fromGlobal) {
        isFromGlobal = fromGlobal;
    }

    public void setFromSpecialUser(boolean fromSpecialUser) {
        isFromSpecialUser = fromSpecialUser;
    }

    public void setFromYoyo(boolean fromYoyo) {
        isFromYoyo = fromYoyo;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }

    /**
     * Has the same effect as setFromGlobal, since both setter names write the one isFromGlobal
     * field. setIsFromSpecialUser and setFromSpecialUser pair up the same way.
     */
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

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgFilter(int msgFilter) {
        this.msgFilter = msgFilter;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    /**
     * The setter name drops the "is" prefix: setSendHost and setSendSelf write isSendHost and
     * isSendSelf, which are read back through isSendHost() and isSendSelf().
     */
    public void setSendHost(boolean sendHost) {
        isSendHost = sendHost;
    }

    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTargetUser(UserBean targetUser) {
        this.targetUser = targetUser;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setVia(int via) {
        this.via = via;
    }

    public UserBean getMyUser() {
        return myUser;
    }

    public void setMyUser(UserBean myUser) {
        this.myUser = myUser;
    }
}
