/*
 * Holds one gift report for the combo view: sender, target, gift type, count and combo step, plus
 * display data set through setters. Each constructor maps a different incoming record. The
 * SendGiftResultInfo and GiftChatRecord forms mark a group gift by using the group combo as combo
 * and adding "_" and the count to itemType, while realItemType keeps the bare type. getUniqueId
 * joins uid, itemType and targetUid into the key that the combo view caches gifts and matches runs
 * by.
 */
package com.selviren.liveroom.module.live.common.giftlayer.giftcombo;

import android.graphics.drawable.AnimationDrawable;

import com.selviren.liveroom.chat.record.bean.ChatScreenRecord;
import com.selviren.liveroom.chat.record.bean.GiftChatRecord;
import com.selviren.liveroom.chat.record.bean.GuardRecord;
import com.selviren.liveroom.record.RoomStealthy;
import com.selviren.liveroom.record.SendGiftResultInfo;

public class DoubleGift {
    /**
     * Combo step this report carries. The screen and guard constructors set 0, which makes the
     * combo view queue the gift without caching it.
     */
    int combo;
    int moneyCost;
    int number;
    /**
     * Step a slot counts up to when non-zero; no constructor sets it, only setMaxCombo.
     */
    int maxCombo;
    String itemType; //通用的礼物类型id,item_name
    String realItemType;//真实的礼物类型id
    String giftUrl;
    String avatar;    //头像
    String username;  //用户昵称
    String uid;       //用户uid
    String giftName;  //礼物showname

    String newGrade;

    RoomStealthy stealthy;

    //活动礼物动画图片地址
    String newBannerIcon;

    AnimationDrawable animationDrawable;

    /**
     * Both start as empty strings, so a gift with no target adds nothing to getUniqueId instead of
     * the text "null".
     */
    String targetUid = "";
    String targetUserName = "";

    //是否是组合礼物
    boolean isGroup;

    boolean isSendSelf;


    int price;

    /**
     * A null info, or one without profiles, leaves every field at its default. uid is not set
     * here, so getUniqueId starts with "null" unless setUid is called. Example: item "heart",
     * number 10, group combo 3 gives itemType "heart_10", combo 3 and isGroup true.
     */
    public DoubleGift(SendGiftResultInfo info){
        if (info == null){
            return;
        }
        SendGiftResultInfo.Profile  profile = info.getProfiles();
        if (profile != null){
            realItemType = profile.getItemName();
            itemType = profile.getItemName();
            number = profile.getNumber();
            combo = profile.getCombo();
            int comboGroup = profile.getCombocombo();
            if (comboGroup > 0){
                isGroup = true;
                combo = comboGroup;
                itemType += "_" + number;
            }
        }

        if (info.getProfiles()!= null && info.getProfiles().getTargetUser() != null) {
            // Appending "" turns the target uid into its string form for the string key.
            targetUid = info.getProfiles().getTargetUser().getUid()+"";
            targetUserName = info.getProfiles().getTargetUser().getUsername();
        }
    }


    public DoubleGift(){

    }



    /**
     * number goes through Integer.parseInt, which throws NumberFormatException on a null or
     * non-numeric string. combo is fixed at 0, and with no user only the type and count are set.
     */
    public DoubleGift(ChatScreenRecord screenRecord) {
        realItemType = screenRecord.itemType;
        itemType = screenRecord.itemType;
        number = Integer.parseInt(screenRecord.number);
        combo = 0;
        if (screenRecord.user == null)
            return;
        this.username = screenRecord.user.getRealName();
        this.uid = screenRecord.user.getUserId();
        this.avatar = screenRecord.user.getAvatar();
        this.newGrade = screenRecord.user.getGrade() + "";
        if(screenRecord.user.isStealthy()) {
            this.stealthy = new RoomStealthy(screenRecord.user.getStealthy().avatar,
                    screenRecord.user.getStealthy().nickname ,
                    screenRecord.user.getStealthy().isHide
            );
        }
    }

    /**
     * Requires from to be non-null and giftNum, combo and combocombo to be numeric strings;
     * otherwise it throws. The target is optional, so without one targetUid stays "".
     */
    public DoubleGift(GiftChatRecord record) {
        realItemType = record.itemType;
        itemType = record.itemType;
        this.number = Integer.parseInt(record.giftNum);
        this.combo = Integer.parseInt(record.combo);
        this.username = record.from.getRealName();
        this.uid = record.from.getUserId();
        this.avatar = record.from.getAvatar();
        this.newGrade = "" + record.from.getGrade();
        int comboGroup = Integer.parseInt(record.combocombo);
        // Only a positive group combo turns the report into a group gift; 0 keeps the plain combo
        // and the bare itemType.
        if (comboGroup > 0){
            this.isGroup = true;
            this.combo = comboGroup;
            this.itemType += "_" + number;
        }
        if (record.from.isStealthy()) {
            this.stealthy = new RoomStealthy(record.from.getStealthy().avatar,
                    record.from.getStealthy().nickname,
                    record.from.getStealthy().isHide
            );
        }
        if (record.target!=null) {
            this.targetUid = record.target.getUserId();
            this.targetUserName = record.target.getUsername();
        }
    }

    /**
     * Maps a guard record the same way as the ChatScreenRecord constructor: fixed combo 0, parsed
     * count, and the user fields only when a user is present.
     */
    public DoubleGift(GuardRecord guardRecord)
    {
        realItemType = guardRecord.itemType;
        itemType = guardRecord.itemType;
        number = Integer.parseInt(guardRecord.number);
        combo = 0;
        if (guardRecord.user == null)
            return;
        this.username = guardRecord.user.getRealName();
        this.uid = guardRecord.user.getUserId();
        this.avatar = guardRecord.user.getAvatar();
        this.newGrade = "" + guardRecord.user.getGrade();
        if(guardRecord.user.isStealthy()) {
            this.stealthy = new RoomStealthy(guardRecord.user.getStealthy().avatar,
                    guardRecord.user.getStealthy().nickname ,
                    guardRecord.user.getStealthy().isHide
            );
        }
    }


    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getRealItemType() {
        return realItemType;
    }

    public void setRealItemType(String realItemType) {
        this.realItemType = realItemType;
    }

    public String getGiftUrl()
    {
        return giftUrl;
    }

    public void setGiftUrl(String url)
    {
        this.giftUrl = url;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(int moneyCost) {
        this.moneyCost = moneyCost;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getNewGrade() {
        return newGrade;
    }

    public void setNewGrade(String newGrade) {
        this.newGrade = newGrade;
    }
    public String getNewBannerIcon() {
        return newBannerIcon;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public RoomStealthy getStealthy() {
        return stealthy;
    }

    public void setStealthy(RoomStealthy stealthy) {
        this.stealthy = stealthy;
    }

    /**
     * Returns "" when there is no stealth record, whether or not that record is hidden.
     */
    public String getNickname() {
        return stealthy != null ? stealthy.nickname : "";
    }

    /**
     * True only when a stealth record exists and its hide flag is set.
     */
    public boolean isStealthy() {
        return stealthy != null && stealthy.isHide;
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Same effect as setGroup.
     */
    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }


    public boolean isSendSelf() {
        return isSendSelf;
    }

    public void setIsSendSelf(boolean isSendSelf) {
        this.isSendSelf = isSendSelf;
    }

    /**
     * Same effect as setIsSendSelf.
     */
    public void setSendSelf(boolean isSendSelf) {
        this.isSendSelf = isSendSelf;
    }

    /**
     * A non-empty name makes the combo view fetch a drawable, using backgroundAppIcon2Url and this
     * name, before it plays the gift; null or empty plays at once.
     */
    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    String backgroundAppIcon2;

    public String getBackgroundAppIcon2Url() {
        return backgroundAppIcon2Url;
    }

    public void setBackgroundAppIcon2Url(String backgroundAppIcon2Url) {
        this.backgroundAppIcon2Url = backgroundAppIcon2Url;
    }

    String backgroundAppIcon2Url;

    /**
     * Plain concatenation with no separator: uid "12", itemType "heart_10" and targetUid "7" give
     * "12heart_107". A null part appears as "null".
     */
    public String getUniqueId() {
        return uid + itemType + targetUid;
    }

}
