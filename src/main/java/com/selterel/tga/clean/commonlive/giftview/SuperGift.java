/*
 * Message model shown by GiftBannerController, built by one of three constructors from a global
 * Notification, a PollMsgBean or a GiftBean. Each constructor copies its own subset of fields and
 * leaves the rest at Java defaults (null, 0, false). All three apply the same stealth rule: when
 * the source's stealth object is hidden, the shown name and avatar come from it instead of the
 * user. Instances stay mutable after construction, and show overwrites type with its special form.
 * Every field is a primitive or a String, which keeps the Serializable contract satisfiable.
 */
package com.selterel.tga.clean.commonlive.giftview;

import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.utils.common.ConnectivityUtils;

import java.io.Serializable;

public class SuperGift implements Serializable {
    /**
     * A null notification yields an object with all defaults. Of the three constructors only this
     * one fills the href fields, and it marks fromGlobal true for any non-null notification. It
     * never sets type or uid, so GiftBannerController.show returns early for such an object unless
     * type is set later.
     */
    public SuperGift(Notifications.Notification notification){
        if(null != notification){
            setAction(notification.getAction());
            setRoomName(notification.getRoomName());
            setContent(notification.getContent());
            setNumber(notification.getNumber());
            setGiftKind(notification.getGiftKind());
            setGiftUrl(notification.getGiftUrl());
            setGiftName(notification.getGiftName());
            setHrefTarget(notification.getHrefTarget());
            setHrefType(notification.getHrefType());
            setItemType(notification.getItemType());
            setCombo(notification.getCombo());
            setFromGlobal(true);
            setHrefRoomId(notification.getHrefRoomId());
            // Unlike the other constructors, the stealth object is read from the notification
            // itself rather than from a nested user.
            if(null != notification.getStealthy() && notification.getStealthy().isHide()){
               setUsername(notification.getStealthy().getNickname());
               setAvatar(notification.getStealthy().getAvatar());
               setStealthy(true);
           }else{
               setUsername(notification.getUsername());
               setAvatar(notification.getAvatar());
               setStealthy(false);
           }
        }
    }

    /**
     * There is no null check, so pollMsgBean must be non-null; its getters are called from the
     * first line.
     */
    public SuperGift(PollMsgBean pollMsgBean){
        setGiftKind(pollMsgBean.getGiftKind());
        setGiftName(pollMsgBean.getGiftName());
        setGiftUrl(pollMsgBean.getGiftUrl());
        setAction(pollMsgBean.getAction());
        setAliaName(pollMsgBean.getAliaName());
        // Weekly-star messages force itemType to weekstar and take moneyCost from getMoney; any
        // other type keeps the bean's itemType and leaves moneyCost at 0.
        if("weekstar".equals(pollMsgBean.getType())){
            setItemType("weekstar");
            setMoneyCost(pollMsgBean.getMoney());
        }else{
            setItemType(pollMsgBean.getItemType());
        }
        // type is copied unchanged, so a weekstar message keeps weekstar as its type as well.
        setType(pollMsgBean.getType());
        setNumber(pollMsgBean.getNumber());
        setContent(pollMsgBean.getContent());
        setSendSelf(pollMsgBean.isSendSelf());
        setFromGlobal(pollMsgBean.isFromGlobal());
        setRoomName(pollMsgBean.getRoomName());
        setCombo(pollMsgBean.getCombo());
        setCurGrade(pollMsgBean.getCurGrade());
        setConsumeAppIcon(pollMsgBean.getConsumeAppIcon());
        setConsumeAppIconUrl(pollMsgBean.getConsumeAppIconUrl());
        setHostName(pollMsgBean.getHostName());
        UserBean user = pollMsgBean.getUser();
        // User fields are filled only when ConnectivityUtils.isNull reports a user; otherwise
        // name, avatar, uid and the stealth flag stay at their defaults.
        if(!ConnectivityUtils.isNull(user)){
            if(null != user.getStealthy() && user.getStealthy().isHide()){
                //伪装
                setStealthy(true);
                setUsername(user.getStealthy().getNickname());
                setAvatar(user.getStealthy().getAvatar());
            }else{
                setStealthy(false);
                setUsername(user.getUsername());
                setAvatar(user.getAvatar());
            }
            // In this constructor uid comes from the real user, even when the shown name and
            // avatar are the stealth ones.
            setUid(user.getUid());

        }
    }

    /**
     * Same precondition as the PollMsgBean constructor: giftBean must be non-null. Type comes from
     * getMsgType, and no action, gift URL, gift kind or global flag is copied.
     */
    public SuperGift(GiftBean giftBean){
        setGiftName(giftBean.getGiftName());
        setMoneyCost(giftBean.getMoneyCost());
        setItemType(giftBean.getItemType());
        setType(giftBean.getMsgType());
        setNumber(giftBean.getNumber());
        setContent(giftBean.getContent());
        setRoomName(giftBean.getRoomName());
        setCombo(giftBean.getCombo());
        setConsumeAppIcon(giftBean.getConsumeAppIcon());
        // This UserBean is the liveroom model, a different class from the one the PollMsgBean
        // constructor reads.
        com.selterel.liveroom.model.UserBean userBean = giftBean.getUserBean();
        if(!ConnectivityUtils.isNull(userBean)){
            if(null != userBean.getStealthy() && userBean.getStealthy().isHide()){
                //伪装
                setStealthy(true);
                setUsername(userBean.getStealthy().getNickname());
                setAvatar(userBean.getStealthy().getAvatar());
            }else{
                setStealthy(false);
                setUsername(userBean.getUsername());
                setAvatar(userBean.getAvatar());
            }
            // String.valueOf stores the uid in this class's String form, whatever type the
            // liveroom model returns.
            setUid(String.valueOf(userBean.getUid()));

        }
    }


    public String getAction() {
        return action;
    }

    /**
     * 是否是自己送的礼物
     */
    private boolean isSendSelf;
    private String roomName;
    /**
     * Raw message type from the source; GiftBannerController.show rewrites it in place to its
     * special form before filtering.
     */
    private String type;
    private int number = 0;
    private String content;
    private String avatar;
    private String action;
    /**
     * Set to true only when the source's stealth object reports hidden; name and avatar then hold
     * the stealth profile.
     */
    private boolean isStealthy; // 隐身
    private String aliaName;
    private boolean fromGlobal;
    private String hostName;
    private int curGrade;
    private String consumeAppIcon;
    private String consumeAppIconUrl;
    private int combo = 0;
    /**
     * No constructor sets maxCombo, so it stays 0 until setMaxCombo is called.
     */
    private int maxCombo = 0;
    private String uid;
    private String username;
    private String giftName;
    /**
     * Stays 0 for objects built from a Notification and for PollMsgBean objects that are not
     * weekstar.
     */
    private double moneyCost;
    /**
     * Either copied from the source or forced to weekstar; kept apart from type.
     */
    private String itemType;
    private int giftKind;
    private String giftUrl;
    /**
     * Link fields, filled only by the Notification constructor.
     */
    private int hrefRoomId;
    private String hrefTarget;
    private int hrefType;

    public int getHrefRoomId() {
        return hrefRoomId;
    }

    public void setHrefRoomId(int hrefRoomId) {
        this.hrefRoomId = hrefRoomId;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public int getHrefType() {
        return hrefType;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }

    public String getConsumeAppIcon() {
        return consumeAppIcon;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public String getConsumeAppIconUrl() {
        return consumeAppIconUrl;
    }

    public void setConsumeAppIconUrl(String consumeAppIconUrl) {
        this.consumeAppIconUrl = consumeAppIconUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getCurGrade() {
        return curGrade;
    }

    public void setCurGrade(int curGrade) {
        this.curGrade = curGrade;
    }

    public boolean isFromGlobal() {
        return fromGlobal;
    }

    public void setFromGlobal(boolean fromGlobal) {
        this.fromGlobal = fromGlobal;
    }

    public String getAliaName() {
        return aliaName;
    }

    public void setAliaName(String aliaName) {
        this.aliaName = aliaName;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isStealthy() {
        return isStealthy;
    }

    public void setStealthy(boolean stealthy) {
        isStealthy = stealthy;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGiftKind() {
        return giftKind;
    }

    public void setGiftKind(int giftKind) {
        this.giftKind = giftKind;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // Lists eight display fields only; uid, combo, gift kind and the link fields do not appear
        // in the log string.
        return "SuperGift{" +
                ", username='" + username + '\'' +
                ", giftName='" + giftName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", type='" + type + '\'' +
                ", itemType='" + itemType + '\'' +
                ", number=" + number +
                ", content='" + content + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
