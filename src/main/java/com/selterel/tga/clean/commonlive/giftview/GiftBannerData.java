/*
 * Holds the display fields of a gift banner, copied from a PollMsgBean in the constructor; a null
 * bean, or the no-argument constructor, leaves every field at its default. Fields are
 * package-private, so code in this package can read them directly, and the getters cover only part
 * of them.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;

public class GiftBannerData {
    String itemType;
    String newBannerIcon;
    /**
     * Neither constructor sets it; only setAnimation fills it.
     */
    AnimationDrawable animation;
    /**
     * No constructor sets it, so getLevel returns 0 unless code in this package assigns it.
     */
    int level;
    //用户昵称
    String username;
    //用户id
    String uid;
    //用户头像
    String avatar;

    String giftName;
    int number;

    int comboId;
    String giftUrl; //礼物url
    int combo;//礼物combo数

    String hostName;
    String backgroundAppIcon; //背景图标
    String sportRoomId; //运动房间號
    boolean stealthy; //是否伪装
    boolean sendSelf; //是否是自己送出的礼物

    public GiftBannerData() {

    }

    public GiftBannerData(PollMsgBean pollMsgBean) {
        if (null != pollMsgBean) {
            itemType = pollMsgBean.getItemType();
            newBannerIcon = pollMsgBean.getNewBannerIcon();
            UserBean user = pollMsgBean.getUser();
            if(null != user){
                // For a hidden stealth user, name and avatar come from the stealth profile, while
                // uid below is still taken from the real user.
                if(null != user.getStealthy() && user.getStealthy().isHide()){
                    //伪装
                    stealthy = true;
                    username = user.getStealthy().getNickname();
                    avatar = user.getStealthy().getAvatar();
                }else{
                    username = user.getUsername();
                    avatar = user.getAvatar();
                }
                uid = user.getUid();
            }

            // hostName is assigned only for a non-empty value, so it stays null otherwise.
            if(!TextUtils.isEmpty(pollMsgBean.getHostName())){
                hostName = pollMsgBean.getHostName();
            }
            comboId = pollMsgBean.getComboId();
            giftName = pollMsgBean.getGiftName();
            number = pollMsgBean.getNumber();
            sendSelf = pollMsgBean.isSendSelf();
            giftUrl = pollMsgBean.getGiftUrl();
            combo = pollMsgBean.getCombo();
            // Normalized so a null or empty id becomes "" and is never null once a bean was given.
            sportRoomId = TextUtils.isEmpty(pollMsgBean.getSportRoomId()) ? "" : pollMsgBean.getSportRoomId();
            // Read from getBackgroundAppIcon2, not from a getter of the same name.
            backgroundAppIcon = pollMsgBean.getBackgroundAppIcon2();
        }
    }

    public AnimationDrawable getAnimation() {
        return animation;
    }

    public void setAnimation(AnimationDrawable animation) {
        this.animation = animation;
    }


    public String getItemType() {
        return itemType;
    }

    public String getUsername() {
        return username;
    }

    public int getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getNumber() {
        return number;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getCombo() {
        return combo;
    }

    public int getComboId() {
        return comboId;
    }

    public String getBackgroundAppIcon() {
        return backgroundAppIcon;
    }

    public String getHostName() {
        return hostName;
    }
}
