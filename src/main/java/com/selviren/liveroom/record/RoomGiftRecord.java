/*
 * Local record of one gift-like event shown in a room, with a type string from the TYPE_ constants
 * and a MsgBean holding the item type, count, time and sending user. Each constructor maps one
 * source event: barrage screen, song, sofa, charge or combo gift. Each one sets id to 0 and stamps
 * the time with TimeUtil.formatCurTime at construction. How the user is filled differs: some copy
 * it from the event, the charge one uses the current user model, and the sofa one may leave it
 * null. The nested UserBean decides whether the sender is shown as hidden by comparing its uid
 * with the current room's host.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.chat.record.bean.ChatScreenRecord;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;
import com.selviren.liveroom.chat.record.bean.GiftUserChatRecord;
import com.selviren.liveroom.chat.record.bean.RobSofaRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.auth.charge.ChargeGift;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;

/**
 * Description:本地礼物存储类
 */
public class RoomGiftRecord extends BaseRecord {

    /**
     * Values stored in type, one for each constructor below: gift for the combo constructor,
     * charge, barrage, song and sofa.
     */
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_CHARGE = "charge";
    public static final String TYPE_BARRAGE = "barrage";
    public static final String TYPE_SONG = "song";
    public static final String TYPE_SOFA = "sofa";

    private long id;
    private String type;
    private MsgBean msg;

    public RoomGiftRecord() {
    }

    public RoomGiftRecord(final ChatScreenRecord chatScreenRecord) {
        this.id = 0;
        this.type = TYPE_BARRAGE;
        this.msg = new MsgBean();
        // The barrage record keeps the screen message's own item type, unlike song and sofa, which
        // use fixed strings.
        msg.setItemType(chatScreenRecord.itemType);
        msg.setTime(TimeUtil.formatCurTime());
        msg.setNumber(1);
        msg.setUser(new UserBean());
        // A UserBean is always attached. With no source user, its name, uid and grade stay at
        // their defaults.
        if (chatScreenRecord.user != null) {
            msg.user.setUsername(chatScreenRecord.user.getRealName());
            msg.user.setUid(chatScreenRecord.user.getUserId());
            msg.user.setNewGrade(chatScreenRecord.user.getGrade());
            // Copies the stealth avatar, nickname and hide flag into a new RoomStealthy, and only
            // when the source user reports being stealthy.
            if (chatScreenRecord.user.isStealthy())
                msg.user.setStealthy(new RoomStealthy(chatScreenRecord.user.getStealthy().avatar, chatScreenRecord.user.getStealthy().nickname, chatScreenRecord.user.getStealthy().isHide));
        }
    }

    public RoomGiftRecord(final ChatSongRecord bean) {
        this.id = 0;
        this.type = TYPE_SONG;
        this.msg = new MsgBean();
        msg.setItemType("sing");

        msg.setUser(new UserBean());
        // Its fields are read directly, so this constructor expects a song record whose user is
        // non-null.
        GiftUserChatRecord userChatRecord = bean.getUser();

        msg.user.setUsername(userChatRecord.getUsername());

        msg.setNumber(1);
        msg.user.setUid(userChatRecord.getUserId());
        msg.user.setNewGrade(userChatRecord.getGrade());
        msg.setTime(TimeUtil.formatCurTime());
        if (userChatRecord.getStealthy() != null)
            msg.user.setStealthy(new RoomStealthy(userChatRecord.getStealthy()));
    }

    public RoomGiftRecord(final RobSofaRecord bean) {
        this.id = 0;
        this.type = TYPE_SOFA;
        this.msg = new MsgBean();
        msg.setItemType("sofa");

        msg.setTime(TimeUtil.formatCurTime());
        msg.setNumber(1);
        // Only an all-digit string replaces the default of 1. "12" gives 12, while "-3", "1a" or
        // "" keep 1. A digit string past the int range still matches, and Integer.valueOf then
        // throws NumberFormatException.
        if (bean.number != null && bean.number.matches("\\d+")) {
            msg.setNumber(Integer.valueOf(bean.number));
        }

        // Unlike the other constructors, no UserBean is created without a source user, so
        // msg.getUser() can return null for a sofa record.
        if (bean.user != null) {
            msg.user = new UserBean();
            msg.user.setUsername(bean.user.getUsername());
            msg.user.setUid(bean.user.getUserId());
            msg.user.setNewGrade(bean.user.getGrade());
            if (bean.user.isStealthy())
                msg.user.setStealthy(new RoomStealthy(bean.user.getStealthy().avatar, bean.user.getStealthy().nickname, bean.user.getStealthy().isHide));
        }
    }

    public RoomGiftRecord(ChargeGift chargeGift) {
        // When any part of this chain is null, nothing is set: id stays 0 and type and msg stay
        // null.
        if (chargeGift != null && chargeGift.profiles != null && chargeGift.profiles.itemName != null) {
            this.id = 0;
            this.type = TYPE_CHARGE;
            this.msg = new MsgBean();
            msg.setItemType(chargeGift.profiles.itemName);
            msg.setTime(TimeUtil.formatCurTime());
            msg.setNumber(1);
            msg.setUser(new UserBean());
            msg.user.setUsername(YoyoExt.getInstance().getUserModel().getName());
            msg.user.setUid(YoyoExt.getInstance().getUserModel().getUid());
            msg.user.setNewGrade(YoyoExt.getInstance().getUserModel().getUserLvl());
            // A hidden current user gets a stealth entry with an empty avatar, their nickname and
            // isHide true.
            if (YoyoExt.getInstance().getUserModel().isHide()) {
                msg.user.stealthy = new RoomStealthy("", YoyoExt.getInstance().getUserModel().getNickName(), true);
            }
        }
    }

    public RoomGiftRecord(DoubleGift doubleGift, RoomStealthy roomStealthy){
        this.id = 0;
        this.type = TYPE_GIFT;
        this.msg = new MsgBean();
        msg.setItemType(doubleGift.getRealItemType());
        msg.setCombo(doubleGift.getCombo());
        msg.setNumber(doubleGift.getNumber());
        msg.setTime(TimeUtil.formatCurTime());
        msg.setItemUrl(doubleGift.getGiftUrl());
        msg.setUser(new UserBean());
        msg.user.setUsername(doubleGift.getUsername());
        msg.user.setUid(doubleGift.getUid());
        // The grade arrives as a String. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which aborts construction.
        msg.user.setNewGrade(Integer.parseInt(doubleGift.getNewGrade()));
        // Stored as passed in, so a null roomStealthy means isSteathy returns false.
        msg.user.setStealthy(roomStealthy);
    }

    public long getId() {
        return id;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sender details for a room gift message. grade and newGrade are separate fields, and the
     * constructors fill only newGrade.
     */
    public static class UserBean extends BaseRecord {
        private String username;
        private int geocode;
        private int sex;
        private int grade;
        private int newGrade;
        private String uid;
        private RoomStealthy stealthy;

        public int getGeocode() {
            return geocode;
        }

        public int getGrade() {
            return grade;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Names are kept as spelled: getSteathy returns the stealth data, and isSteathy decides
         * whether it applies.
         */
        public RoomStealthy getSteathy() {
            return stealthy;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Also needs RoomModel to have a current room info record. If the room host's id is 100
         * and uid is "100", the result is false even with isHide set; with uid "200" it is true.
         */
        public boolean isSteathy() {
            //隐身且不是当前房间主播
            return stealthy != null && stealthy.isHide && !String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(getUid());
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

        public void setStealthy(RoomStealthy stealthy) {
            this.stealthy = stealthy;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Message body of a gift record. The constructors fill itemType, number and time, and only the
     * combo-gift constructor also sets combo and itemUrl.
     */
    public static class MsgBean extends BaseRecord {
        private int combo;
        private int comboId;
        private int guardType; //贵族类型
        private int vipType;  //vip类型
        private int isSport;
        private String itemType;
        private String itemUrl;
        private int number;
        /**
         * A formatted string taken when the record was built, not a numeric timestamp.
         */
        private String time;
        private UserBean user;

        public int getCombo() {
            return combo;
        }

        public int getComboId() {
            return comboId;
        }

        public String getItemType() {
            return itemType;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public int getNumber() {
            return number;
        }

        public String getTime() {
            return time;
        }

        public UserBean getUser() {
            return user;
        }

        public int getVipType() {
            return vipType;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public void setComboId(int comboId) {
            this.comboId = comboId;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }
}
