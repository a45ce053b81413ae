/*
 * Defines the base record that every chat message bean here extends, plus nested holders for
 * stealth, family, server message, operator and user display data. clone makes a deep copy by
 * turning the object into Gson JSON and back, keeping the entity text out of the JSON and putting
 * the same reference back on both objects. Subclasses carry special objects across the copy
 * through cloneBefore and cloneAfter, which clone calls in that order. UserChatRecord keeps user
 * fields as strings and parses the numeric ones when read, falling back to 0. It picks the shown
 * name from the stealth state and the current room's host id.
 */
package com.selviren.liveroom.chat.record;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.tga.R;
import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.MedalRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息基类
 */
public class ChatMessageRecord extends BaseRecord implements Cloneable {

    public ChatMessageRecord() {
    }

    public int backgroundType = 0;//背景类型
    /**
     * Default message kind; subclasses overwrite it in their constructors, for example the barrage
     * record sets "type_chat_barrage".
     */
    public String chatType = "type_chat_public";
    /**
     * Display text that clone keeps out of the JSON round trip; the original and the copy end up
     * holding the same reference.
     */
    public CharSequence entity;

    /**
     * Casts only when the runtime class name equals cls's name exactly, so a subclass instance of
     * cls also gives null, as does a null chat. Example: asking for GiftChatRecord with a
     * ChatScreenRecord returns null.
     */
    public static <T extends ChatMessageRecord> T getChatBean(Class<T> cls, ChatMessageRecord chat) {
        if (chat != null && chat.getClass().getName().equals(cls.getName())) {
            return (T) chat;
        }
        return null;
    }

    /**
     * Copy made through Gson, deserialised as this.getClass() so the result is the same runtime
     * subclass and nested records become new objects. The method is final, so subclasses change
     * copying only through the cloneBefore/cloneAfter hooks.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final ChatMessageRecord clone() {
        // Stays null if serialisation or parsing throws, so callers must handle a null copy.
        ChatMessageRecord tmp = null;
        Gson gson = new Gson();
        try {
            // Detach entity before cloneBefore and toJson so neither the hook nor the JSON sees
            // it.
            CharSequence char_ = entity;
            entity = null;
            // Runs while entity is already null; whatever it returns is handed unchanged to
            // cloneAfter on the new object.
            Object[] o = cloneBefore();
            tmp = gson.fromJson(gson.toJson(this), this.getClass());
            entity = char_;
            if (tmp != null) {
                // The copy gets the same entity reference as the original, not a copy of it.
                tmp.entity = char_;
                cloneAfter(tmp, o);
            }
        } catch (Exception e) {
            // Exceptions are only printed; clone then returns null instead of throwing.
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * 当clone一个新类时，处理一些特殊的对象,给子类使用，外部用户无需实现
     */
    protected Object[] cloneBefore() {
        // Default hook has nothing to carry, so cloneAfter receives null.
        return null;
    }

    /**
     * 当clone一个新类时，处理一些特殊的对象,给子类使用，外部用户无需实现
     */
    protected void cloneAfter(@NonNull ChatMessageRecord newChat, @Nullable Object[] o) {
    }

    /**
     * 聊天消息record中的隐身用户信息
     */
    public static class UserChatStealthy extends BaseRecord {

        public UserChatStealthy() {
        }

        public UserChatStealthy(String avatar, String nickname, boolean isHide) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.isHide = isHide;
        }

        public String avatar = "res:///" + R.mipmap.icon_mystery_man;
        public String nickname;// 用户昵称
        public boolean isHide = false;//是否隐身

        public boolean isHide() {
            return isHide;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHide(boolean hide) {
            isHide = hide;
        }

    }

    /**
     * 聊天消息record中的用户家族信息，主要展示用
     */
    public static final class UserFamily extends BaseRecord {
        public String id;
        public String badge;
        public String url;
    }

    /**
     * 服务器发送的消息属性
     */
    public static final class Msg extends BaseRecord {
        /**
         * Set from the device clock when the object is built, as hour and minute with spaced
         * colon, e.g. 21:07 gives "21 : 07".
         */
        public String time = new SimpleDateFormat("HH : mm", Locale.CHINA).format(new Date());
        public CharSequence mContent;
        public String fromUseId;
        public boolean State = true;
        public boolean isVipEmoji;
    }

    /**
     * 聊天消息record中的房间角色信息，主要展示用
     */
    public static final class UserOperator extends BaseRecord {
        //操作者用户id
        public String uid;
        public String userName;
        //操作者用户角色
        public String userRoomRole;
    }


    /**
     * 显示用户的聊天记录信息公用父类
     */
    public static abstract class UserChatRecord implements User {
        // 用户昵称
        protected String username;
        // 用户 uid
        protected String uid;
        // 用户性别
        protected String sex;
        // 旧等级
        protected String grade;
        // 新等级
        protected String newGrade;
        // 用户勋章信息
        protected MedalRecord medal;
        // 隐身信息
        protected UserChatStealthy stealthy;
        // 用户是否是年守护
        protected String isYearGuard;
        //守护类型
        protected String guardType;
        //vipType
        protected String vipType;
        // 头像
        protected String avatar;
        //家族
        protected UserFamily family;
        //地理位置
        protected String geocode;

        @Override
        public String getUserId() {
            return uid;
        }

        @Override
        public String getRealName() {
            return username;
        }

        @Override
        public String getUsername() {
            // isStealthy already checks that stealthy is non-null, so the nickname read here never
            // dereferences null; a subclass returning false from isAllowStealThy always shows the
            // real name.
            if (isStealthy() && isAllowStealThy()) {
                return stealthy.nickname;
            } else {
                return getRealName();
            }
        }

        @Override
        public MedalRecord getUserMedal() {
            return medal;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public int getGrade() {
            // Reads newGrade, which setGrade writes; only all-digit text parses, so "12" gives 12
            // while null, "", "-1" or "12a" give 0, and a digit string beyond int range makes
            // Integer.valueOf throw.
            return (newGrade != null && newGrade.matches("\\d+")) ? Integer.valueOf(newGrade) : 0;
        }

        @Override
        public UserChatStealthy getStealthy() {
            return stealthy;
        }

        /**
         * Override point: returning false makes getUsername ignore stealth data.
         */
        public boolean isAllowStealThy() {
            return true;
        }

        public boolean isEmpty() {
            // A user with a null or empty id counts as empty.
            return TextUtils.isEmpty(getUserId());
        }

        /**
         * 是否隐身用户（当前房间主播本人不算隐身）
         */
        @Override
        public boolean isStealthy() {
            // Hidden only when the stealth flag is set and the uid differs from the current room
            // host id from RoomModel. Example: isHide true, uid "100", host id 100 gives false, so
            // the host's real name is shown.
            return stealthy != null && stealthy.isHide && !String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(getUserId());
        }

        @Override
        public boolean isYearGuard() {
            // Only the text "true" in any letter case counts; null, "1" or "yes" give false.
            return "true".equalsIgnoreCase(isYearGuard);
        }

        @Override
        public int getGuardType() {
            // Same digit-only parsing as getGrade, defaulting to 0.
            return (guardType != null && guardType.matches("\\d+")) ? Integer.valueOf(guardType) : 0;
        }

        @Override
        public int getVipType() {
            return (vipType != null && vipType.matches("\\d+")) ? Integer.valueOf(vipType) : 0;
        }

        public String getSex() {
            return sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserMedal(MedalRecord medal) {
            this.medal = medal;
        }

        public void setIsYearGuard(String isYearGuard) {
            this.isYearGuard = isYearGuard;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setStealthy(UserChatStealthy stealthy) {
            this.stealthy = stealthy;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setGuardType(String guardType) {
            this.guardType = guardType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }

        /**
         * Writes newGrade, not grade, so the value is what getGrade reads back.
         */
        public void setGrade(String grade) {
            this.newGrade = grade;
        }

        public void setFamily(UserFamily family) {
            this.family = family;
        }

        public void setGeocode(String geocode) {
            this.geocode = geocode;
        }

        public String getGeocode() {
            return geocode;
        }
    }


}
