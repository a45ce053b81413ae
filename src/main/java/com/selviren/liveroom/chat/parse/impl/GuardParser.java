/*
 * Turns a guard purchase message into a GuardRecord and hands it on in three steps, in order: to
 * the registered callback, as a combo-gift event, then into the current user's cached guard info.
 * parse reads the "msg" object, copies its string fields, and builds the sender user with level,
 * guard and medal data. Only when a sender user is parsed does any of the three steps run.
 * addToGuardList only changes shared state when the sender is the logged-in user, and then writes
 * into the RoomModel singleton.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.GuardRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;
import com.selviren.liveroom.record.GuardListRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;

import org.json.JSONObject;

/**
 * Description ：守护赠送
 */

public class GuardParser extends BaseChatParse<GuardParser.GuardCallBack> {
    @Override
    public boolean parse(String msg) {
        // Any exception, including a NumberFormatException raised inside addToGuardList, is
        // swallowed by the broad catch below, so a bad message is dropped silently.
        try {
            JSONObject rootJson = new JSONObject(msg);
            JSONObject contentJson = rootJson.optJSONObject("msg");
            // optJSONObject returns null when "msg" is missing or is not an object, and then
            // nothing is built or sent.
            if(contentJson != null) {
                GuardRecord chat = new GuardRecord();
                chat.itemType = contentJson.optString("itemType");
                chat.number = contentJson.optString("number");
                chat.vipType = contentJson.optString("vipType");
                chat.isSport = contentJson.optString("isSport");
                chat.isSportV2 = contentJson.optString("isSportV2");
                chat.guardType = contentJson.optString("guardType");
                chat.isYearGuard = contentJson.optString("isYearGuard");
                chat.currentBuyGuardType = contentJson.optString("currentBuyGuardType");
                chat.isBuyGuard = contentJson.optString("isBuyGuard");
                chat.isBuyYearGuard = contentJson.optString("isBuyYearGuard");
                chat.buyGuardOriginalDays = contentJson.optString("buyGuardOriginalDays");
                chat.hostName = contentJson.optString("hostName");
                // When "user" is absent or cannot be parsed, chat.user is null and the guard below
                // skips the callback, the event and the guard list update.
                chat.user = parseUserRecord(GuardRecord.GuardUser.class,contentJson.optJSONObject("user"));
                //用户等级和守护等级显示需要设置vipType,guardType
                if(chat.user != null){
                    chat.user.setVipType(chat.vipType);
                    chat.user.setGuardType(chat.guardType);
                    chat.user.setIsYearGuard(chat.isYearGuard);
                    chat.user.setUserMedal(super.parseUserMedal(contentJson.optJSONObject("medal")));
                    setStealthyRealName(null,chat.user.getStealthy(),chat.user.getRealName());
                    chat.chatType = "type_room_new_guard";
                    if(mParseCallBack != null) {
                        mParseCallBack.onGuard(chat);
                    }
                    //连点
                    Event.dispatchCustomEvent("get_one_gift_msg",new DoubleGift(chat));
                    addToGuardList(chat);
                }

            }
        } catch (Exception e) {

        }
        // Always reports the message as handled, whether or not it parsed.
        return true;
    }

    public interface GuardCallBack extends BaseChatCallback {
        void onGuard(GuardRecord chat);
    }

    //根据守护消息更新当前登录用户的守护信息
    private void addToGuardList(GuardRecord guardRecord) {
        if (guardRecord != null && guardRecord.user != null) {
            GuardListRecord.ItemsBean itemsBean = new GuardListRecord.ItemsBean();
            String userId = guardRecord.user.getUserId();
            // Only all-digit ids are converted, and anything else becomes 0; a digit string beyond
            // the int range makes Integer.valueOf throw, which parse's catch absorbs.
            int uid = (userId != null && userId.matches("\\d+")) ? Integer.valueOf(userId) : 0;
            itemsBean.setUserId(uid);
            itemsBean.setUserName(guardRecord.user.getUsername());
            itemsBean.setAvatar(guardRecord.user.getAvatar());
            itemsBean.setGrade(guardRecord.user.getGrade());
            itemsBean.setNewGrade(guardRecord.user.getGrade());
            itemsBean.setVipType(guardRecord.user.getVipType());
            itemsBean.setToUserId(RoomModel.getInstance().getRoomInfoRecord().getUserId());
            itemsBean.setToUserName(RoomModel.getInstance().getRoomInfoRecord().getUserName());
            int guardType = 0;
            int currentBuyGuardType = 0;
            if (guardRecord.guardType != null && guardRecord.guardType.matches("\\d+")) {
                guardType = Integer.valueOf(guardRecord.guardType);
            }
            if (guardRecord.currentBuyGuardType != null && guardRecord.currentBuyGuardType.matches("\\d+")) {
                currentBuyGuardType = Integer.valueOf(guardRecord.currentBuyGuardType);
            }
            // Keeps the larger of the two types. For example, guardType "1" with
            // currentBuyGuardType "2" gives 2, while guardType "2" with an empty
            // currentBuyGuardType (read as 0) also gives 2.
            if (currentBuyGuardType >= guardType) {
                itemsBean.setType(currentBuyGuardType);
            } else {
                itemsBean.setType(guardType);
            }
            // Either flag is enough: isBuyYearGuard "true", or an original duration of "360" days,
            // marks a year guard.
            boolean isYearGuard = "true".equals(guardRecord.isBuyYearGuard) || "360".equals(guardRecord.buyGuardOriginalDays);
            itemsBean.setIsYearGuard(isYearGuard);
            // Cached guard info is only touched for the user's own purchase; guards bought by
            // others leave RoomModel unchanged.
            if (YoyoExt.getInstance().getUserModel().isLogin() && YoyoExt.getInstance().getUserModel().getUid().equals(userId)) {
                UserGuardInfoRecord guardInfoRecord = RoomModel.getInstance().getUserGuardInfoRecord();
                // An existing record keeps its expiry and remaining-day values, and only type and
                // year flag are overwritten.
                if (guardInfoRecord != null) {
                    guardInfoRecord.setType(itemsBean.getType());
                    guardInfoRecord.setIsYearGuard(itemsBean.isIsYearGuard());
                } else {
                    guardInfoRecord = new UserGuardInfoRecord();
                    guardInfoRecord.setType(itemsBean.getType());
                    guardInfoRecord.setIsYearGuard(itemsBean.isIsYearGuard());
                    // itemsBean's expiry and remaining-day fields are not assigned in this method,
                    // so the new record receives whatever initial values ItemsBean has for them.
                    guardInfoRecord.setExpire(itemsBean.getExpire());
                    guardInfoRecord.setYearExpire(itemsBean.getYearExpire());
                    guardInfoRecord.setRemainingDays(itemsBean.getRemainingDays());
                    guardInfoRecord.setYearGuardRemainingDays(itemsBean.getYearGuardRemainingDays());
                    RoomModel.getInstance().setUserGuardInfoRecord(guardInfoRecord);
                }
            }
        }
    }
}
