/*
 * Maps network and domain beans into the model objects the live room and chat list use.
 * toLiveRoomInfo copies a LiveRoomInfoBean into a LiveRoomInfo, including its nested base room
 * info and broadcast. toChatMsgItem builds a chat list item through toUser, which in turn calls
 * toStealthyInfo and toMedalItem. Each method creates a new target object and copies only the
 * parts that are present, so a null or partial source gives an object left at its defaults.
 */
package com.selterel.liveroom.convert;

import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.lzroom.chatlist.model.MedalItem;
import com.selterel.lzroom.chatlist.model.StealthyInfo;
import com.selterel.lzroom.chatlist.model.User;

public class EntityConverter {


    /**
     * Never returns null: a null bean gives an empty LiveRoomInfo.
     */
    public static LiveRoomInfo toLiveRoomInfo(LiveRoomInfoBean liveRoomInfoBean) {
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        if(liveRoomInfoBean != null) {
            liveRoomInfo.setCityId(liveRoomInfoBean.getCityId());
            liveRoomInfo.setOnlineCount(liveRoomInfoBean.getOnlineCount());
            liveRoomInfo.setBroadcasting(liveRoomInfoBean.isIsBroadcasting());
            liveRoomInfo.setVid(liveRoomInfoBean.getVid());
            liveRoomInfo.setRoomGrade(liveRoomInfoBean.getRoomGrade());
            liveRoomInfo.setRoomScreenshot(liveRoomInfoBean.getRoomScreenshot());
            LiveRoomInfoBean.BaseRoomInfoBean oldBaseRoomInfo = liveRoomInfoBean.getBaseRoomInfo();
            // When the nested base info is absent, the target's base room info is simply not set.
            if(oldBaseRoomInfo != null) {
                BaseRoomInfo newBaseRoomInfo = new BaseRoomInfo();
                newBaseRoomInfo.setName(oldBaseRoomInfo.getName());
                newBaseRoomInfo.setAvatar(oldBaseRoomInfo.getAvatar());
                newBaseRoomInfo.setDomain(oldBaseRoomInfo.getDomain());
                newBaseRoomInfo.setGame(oldBaseRoomInfo.getGame());
                newBaseRoomInfo.setGameName(oldBaseRoomInfo.getGameName());
                // The user id is turned into its string form by concatenation, for example 1234
                // becomes "1234".
                newBaseRoomInfo.setUserId(oldBaseRoomInfo.getUserId() + "");
                newBaseRoomInfo.setDesc(oldBaseRoomInfo.getDesc());
                newBaseRoomInfo.setBoardCastTitle(oldBaseRoomInfo.getBoardCastTitle());
                newBaseRoomInfo.setSubscribeCount(oldBaseRoomInfo.getSubscribeCount());
                newBaseRoomInfo.setId(oldBaseRoomInfo.getId());
                liveRoomInfo.setBaseRoomInfo(newBaseRoomInfo);
            }

            LiveRoomInfoBean.BroadcastBean oldBroadcast = liveRoomInfoBean.getBroadcast();
            if(oldBroadcast  != null) {
                // The broadcast html is copied to the top-level LiveRoomInfo as well as to the new
                // Broadcast.
                liveRoomInfo.setHtml(oldBroadcast.getHtml());
                Broadcast newBroadcast = new Broadcast();
                newBroadcast.setLiveStreamType(oldBroadcast.getLiveStreamType());
                newBroadcast.setRoomId(oldBroadcast.getRoomId());
                newBroadcast.setBeginTime(oldBroadcast.getBeginTime());
                newBroadcast.setGameId(oldBroadcast.getGameId());
                newBroadcast.setGameName(oldBroadcast.getGameName());
                newBroadcast.setTitle(oldBroadcast.getTitle());
                newBroadcast.setHtml(oldBroadcast.getHtml());
                newBroadcast.setAddress(oldBroadcast.getAddress());
                newBroadcast.setLiveType(oldBroadcast.getLiveType());
                newBroadcast.setModel(oldBroadcast.getModel());
                liveRoomInfo.setBroadcast(newBroadcast);
            }
        }

        return liveRoomInfo;
    }


    /**
     * The message content becomes the item data, and the sender comes from toUser; a null message
     * gives an empty item.
     */
    public static ChatMsgItem toChatMsgItem(PollMsgBean pollMsgBean) {
        ChatMsgItem chatMsgItem = new ChatMsgItem();
        if(pollMsgBean != null) {
            chatMsgItem.setUser(toUser(pollMsgBean));
            chatMsgItem.setData(pollMsgBean.getContent());
        }

        return chatMsgItem;
    }

    /**
     * Unlike the other converters, this one reads userBean without a null check, so the caller
     * must pass a non-null bean; toUser does this.
     */
    public static StealthyInfo toStealthyInfo(UserBean userBean) {
        StealthyInfo stealthyInfo = new StealthyInfo();
        // The fully qualified name is needed because the chat list StealthyInfo is imported under
        // the same simple name.
        com.selterel.basedomain.entity.clean.StealthyInfo oldStealthyInfo = userBean.getStealthy();
        if(oldStealthyInfo != null) {
            stealthyInfo.setAvatar(oldStealthyInfo.getAvatar());
            stealthyInfo.setHide(oldStealthyInfo.isHide());
            stealthyInfo.setNickname(oldStealthyInfo.getNickname());
        }
        return stealthyInfo;
    }


    /**
     * Returns an empty User when either the message or its user is null.
     */
    public static User toUser(PollMsgBean pollMsgBean) {
        User user = new User();
        if(pollMsgBean != null) {
            UserBean oldUser = pollMsgBean.getUser();
            if(oldUser != null) {
                user.setUid(oldUser.getUid());
                user.setUserName(oldUser.getUsername());
                user.setAvatar(oldUser.getAvatar());
                user.setGrade(oldUser.getNewGrade());
                user.setGuardType(oldUser.getGuardType());
                user.setYearGuard(oldUser.isYearGuard());
                // The medal is read from the message itself, not from the user bean.
                user.setStealtyInfo(toStealthyInfo(oldUser));
                user.setMedalItem(toMedalItem(pollMsgBean));
            }
        }
        return user;
    }

    /**
     * Copies only level and name, and returns an empty MedalItem when the message or its medal is
     * missing.
     */
    public static MedalItem toMedalItem(PollMsgBean pollMsgBean) {
        MedalItem medalItem = new MedalItem();
        if(pollMsgBean != null) {
            MedalBean oldMedal = pollMsgBean.getMedal();
            if(oldMedal != null) {
                medalItem.setLevel(oldMedal.getLevel());
                medalItem.setName(oldMedal.getName());
            }
        }

        return medalItem;
    }


}
