/*
 * Serializable carrier for one gift event in a live room: who sent which gift to whom, combo
 * counts, guard-purchase flags, room details and an attached animation. parserFromPollMsgBean
 * builds one from a polled message. It looks the gift up in GiftCache by item type, copies display
 * data, combo values and sender and target users, decides the gift type, and refreshes the account
 * balance for paid gifts. The remaining members are accessors, plus isOpenGuard and toString.
 */
package com.selterel.gift.data.model;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.selterel.utils.common.NumberUtil;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.gift.GiftBitmapUtils;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.liveroom.model.UserBean;
import com.selterel.tga.account.AccountFacade;

import java.io.Serializable;

public class GiftBean implements Serializable {
    public int getCurrentBuyGuardType() {
        return currentBuyGuardType;
    }

    public void setCurrentBuyGuardType(int currentBuyGuardType) {
        this.currentBuyGuardType = currentBuyGuardType;
    }

    private String itemType;
    private String msgType;
    private String giftName;
    /**
     * Set by parserFromPollMsgBean to 2 for gift kinds 2 and 3, to 1 for paid gifts with cost type
     * 1, otherwise left at 0; these match GiftType's LWF_GIFT and BIG_GIFT numbers.
     */
    private int giftType;
    private int combo;
    /**
     * The parser fills combo from the message, while maxCombo is only ever set through its setter.
     */
    private int maxCombo;
    private String giftUrl;
    private String consumeAppIcon;
    private String backgroundAppIcon2;
    private int buyGuardOriginalDays;
    /**
     * Exposed through getGifts and setGifts rather than accessors named after the field.
     */
    private com.selterel.livecore.domain.entity.gift.Gifts weekStarGift;
    private int comboId;
    private int number;
    private double moneyCost;
    private UserBean userBean;
    private UserBean targetUser;
    private int roomId;
    private String roomName;
    private String roomDomain;
    /**
     * isBuyGuard and isBuyYearGuard are independent flags, combined only by isOpenGuard.
     */
    private boolean isBuyGuard;
    private int currentBuyGuardType;
    private boolean isBuyYearGuard;
    private String time;
    private String content;
    private String position;
    private AnimationDrawable animationDrawable;

    public GiftBean() {
    }

    /**
     * Copies name, level, domain, fan and room id into a new MedalBean, so the result does not
     * share the message's medal object; null in gives null out.
     */
    private static MedalBean getMedalItem(com.selterel.basedomain.entity.MedalBean medal) {
        MedalBean medalBean = null;
        if (medal == null) {
            medalBean = null;
        } else {
            medalBean = new MedalBean();
            medalBean.setName(medal.getName());
            medalBean.setLevel(medal.getLevel());
            medalBean.setDomain(medal.getDomain());
            medalBean.setFan(medal.getFan());
            medalBean.setRoomId(medal.getRoomId());
        }

        return medalBean;
    }

    /**
     * Converts the message's StealthyInfo into a StealthyEntity with avatar, hide flag and
     * nickname; null stays null.
     */
    private static StealthyEntity getStealthyInfo(StealthyInfo stealthyInfo) {
        StealthyEntity stealthyEntity = null;
        if (stealthyInfo == null) {
            stealthyEntity = null;
        } else {
            stealthyEntity = new StealthyEntity();
            stealthyEntity.setAvatar(stealthyInfo.getAvatar());
            stealthyEntity.setHide(stealthyInfo.isHide());
            stealthyEntity.setNickname(stealthyInfo.getNickname());
        }
        return stealthyEntity;
    }

    /**
     * Always returns a bean, which stays empty for a null message. The GiftCache result is used
     * without a null check, so the message's item type must name a cached gift.
     */
    public static GiftBean parserFromPollMsgBean(PollMsgBean msg) {
        GiftBean giftBean = new GiftBean();
        if (msg != null) {
            com.selterel.livecore.domain.entity.gift.Gifts gifts = GiftCache.getInstance().getGiftByName(msg.getItemType());
            // itemType and giftName come from the cached gift's name and title, not from the
            // message.
            giftBean.setItemType(gifts.getName());
            giftBean.setGiftName(gifts.getTitle());
            giftBean.setConsumeAppIcon(gifts.getConsumeAppIcon());
            // The display URL is built by GiftBitmapUtils from the gift name and its new banner
            // icon, separately from the copied consumeAppIcon.
            giftBean.setGiftUrl(GiftBitmapUtils.giftIconUrl(gifts.getName(), gifts.getNewBannerIcon()));
            giftBean.setBackgroundAppIcon2(gifts.getBackgroundAppIcon2());
            giftBean.setCombo(msg.getCombo());
            giftBean.setComboId(msg.getComboId());
            giftBean.setNumber(msg.getNumber());
            // A sender is attached only when the message has a user with a non-empty username;
            // otherwise userBean stays null, and toString then prints the uid as null.
            if (msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUsername())) {
                UserBean userBean = new UserBean();
                userBean.setUsername(msg.getUser().getUsername());
                // Uid strings are converted with NumberUtil.parseInt before being stored as an
                // int.
                userBean.setUid(NumberUtil.parseInt(msg.getUser().getUid()));
                userBean.setAvatar(msg.getUser().getAvatar());
                if (msg.getUser() != null) {
                    userBean.setNewGrade(msg.getUser().getNewGrade());
                    userBean.setStealthy(getStealthyInfo(msg.getUser().getStealthy()));
                    // The medal is read from the message itself, not from its user.
                    userBean.setMedalItem(getMedalItem(msg.getMedal()));
                }
                giftBean.setUserBean(userBean);
            }

            // The target user gets only username and uid; avatar, grade, stealth and medal are not
            // copied.
            if (msg.getTargetUser() != null && !TextUtils.isEmpty(msg.getTargetUser().getUsername())) {
                UserBean targetBean = new UserBean();
                targetBean.setUsername(msg.getTargetUser().getUsername());
                targetBean.setUid(NumberUtil.parseInt(msg.getTargetUser().getUid()));
                giftBean.setTargetUser(targetBean);
            }
            // Kind wins over cost: kind 3 with cost type 1 and cost 10 gives type 2, kind 1 with
            // cost type 1 and cost 10 gives 1, and a free gift of another kind leaves 0.
            if (gifts.getKind() == 2 || gifts.getKind() == 3) {
                giftBean.setGiftType(2);
            } else if (gifts.getCostValue() > 0 && gifts.getCostType() == 1) {
                giftBean.setGiftType(1);
            }
            // The message's balance is pushed to AccountFacade as a string only for a paid gift
            // (cost type 1, positive cost) and only when it is non-zero, so a zero balance is
            // never written.
            if (msg.getBalance() != 0 && gifts.getCostType() == 1 && gifts.getCostValue() > 0) {
                AccountFacade.updateBalance(String.valueOf(msg.getBalance()));
            }
        }
        return giftBean;
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public int getBuyGuardOriginalDays() {
        return buyGuardOriginalDays;
    }

    public int getCombo() {
        return combo;
    }

    public int getComboId() {
        return comboId;
    }

    public String getConsumeAppIcon() {
        return consumeAppIcon;
    }

    public String getContent() {
        return content;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public com.selterel.livecore.domain.entity.gift.Gifts getGifts() {
        return weekStarGift;
    }

    public String getItemType() {
        return itemType;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public String getMsgType() {
        return msgType;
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

    public UserBean getTargetUser() {
        return targetUser;
    }

    public String getTime() {
        return time;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public boolean isBuyGuard() {
        return isBuyGuard;
    }

    public boolean isBuyYearGuard() {
        return isBuyYearGuard;
    }

    /**
     * Either guard flag counts as an open guard.
     */
    public boolean isOpenGuard() {
        return isBuyGuard || isBuyYearGuard;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public void setBuyGuard(boolean buyGuard) {
        isBuyGuard = buyGuard;
    }

    public void setBuyGuardOriginalDays(int buyGuardOriginalDays) {
        this.buyGuardOriginalDays = buyGuardOriginalDays;
    }

    public void setBuyYearGuard(boolean buyYearGuard) {
        isBuyYearGuard = buyYearGuard;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGifts(com.selterel.livecore.domain.entity.gift.Gifts weekStarGift) {
        this.weekStarGift = weekStarGift;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public void setTargetUser(UserBean targetUser) {
        this.targetUser = targetUser;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public String toString() {
        // Compact log form with only sender uid, item type, guard flags and room id.
        return "GiftBean{" +
                ", uid='" + (userBean == null ? null : userBean.getUid()) + '\'' +
                ", itemType='" + itemType +
                ", isBuyGuard=" + isBuyGuard +
                ", isBuyYearGuard=" + isBuyYearGuard +
                ", roomId=" + roomId +
                '}';
    }
}
