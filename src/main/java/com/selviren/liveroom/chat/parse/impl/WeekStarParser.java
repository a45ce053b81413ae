/*
 * Turns a site-wide week-star push into a WeekStarChatRecord and routes it to the registered
 * callback. The raw string is read with org.json, the nested user object is mapped by Gson, and
 * flat string fields from the msg object are copied onto the record. The top-level type field
 * picks the route. A rollweekstar message at the headline position goes to onHeadLine unless its
 * room id is filtered. A weekstar message goes to onMessage and also raises a get_one_gift_msg
 * event carrying a one-off gift entity. Nothing is delivered when msg or user is missing or
 * mParseCallBack is unset.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.WeekStarChatRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;
import com.selviren.liveroom.utils.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全站周星消息解析
 */
public class WeekStarParser extends BaseChatParse<WeekStarParser.WeekStarNotifiCallback> {
    /**
     * Receiver for parsed records: onHeadLine gets headline-position roll messages and onMessage
     * gets plain weekstar messages.
     */
    public interface WeekStarNotifiCallback extends BaseChatCallback {
        void onMessage(WeekStarChatRecord record);

        void onHeadLine(WeekStarChatRecord record);
    }

    /**
     * Returns true whether or not a record was delivered, and a JSONException from malformed input
     * is swallowed.
     */
    @Override
    public boolean parse(String msg) {
        try {
            JSONObject rootObj = new JSONObject(msg);
            JSONObject msgObj = rootObj.optJSONObject("msg");
            // type is read from the root object, not from msg, and an absent type matches neither
            // route below.
            String type = rootObj.optString("type");
            if (msgObj != null) {
                Gson gson = new Gson();
                WeekStarChatRecord weekStarChatRecord = new WeekStarChatRecord();
                JSONObject userObj = msgObj.optJSONObject("user");
                if (userObj != null) {
                    weekStarChatRecord.user = gson.fromJson(userObj.toString(), WeekStarChatRecord.WeekStarUser.class);
                }
                // The VIP and guard flags sit on msg rather than inside user, so they are copied
                // onto the user after Gson mapping. Without a user nothing else is filled or sent.
                if (weekStarChatRecord.user != null) {
                    weekStarChatRecord.user.setVipType(msgObj.optString("vipType"));
                    weekStarChatRecord.user.setGuardType(msgObj.optString("guardType"));
                    weekStarChatRecord.user.setIsYearGuard(msgObj.optString("isYearGuard"));
                    weekStarChatRecord.itemType = msgObj.optString("itemType");
                    weekStarChatRecord.content = msgObj.optString("content");
                    weekStarChatRecord.time = msgObj.optString("time");
                    weekStarChatRecord.number = msgObj.optString("number");
                    weekStarChatRecord.combo = msgObj.optString("combo");
                    weekStarChatRecord.comboId = msgObj.optString("comboId");
                    weekStarChatRecord.position = msgObj.optString("position");
                    weekStarChatRecord.moneyCost = msgObj.optString("moneyCost");
                    weekStarChatRecord.roomId = msgObj.optString("roomId");
                    weekStarChatRecord.roomName = msgObj.optString("roomName");
                    weekStarChatRecord.roomDomain = msgObj.optString("roomDomain");
                    // Both routes carry this same chatType regardless of the message type.
                    weekStarChatRecord.chatType = "type_weekstar_get";
                    if (mParseCallBack != null) {
                        // The headline route needs both the roll type and position headline. A
                        // rollweekstar message at any other position falls through to the weekstar
                        // check and is dropped.
                        if ("rollweekstar".equals(type) && "headline".equals(weekStarChatRecord.position)) {
                            // Rooms matched by SearchKeywordFilter get no headline.
                            if (!SearchKeywordFilter.isFiltered(weekStarChatRecord.roomId)) {
                                mParseCallBack.onHeadLine(weekStarChatRecord);
                            }
                        } else if ("weekstar".equals(type)) {
                            mParseCallBack.onMessage(weekStarChatRecord);
                            // Besides the chat line, a synthetic gift with number 1 and combo 0 is
                            // broadcast so gift listeners can react. Its cost is moneyCost run
                            // through FormatUtil.formatBalance.
                            DoubleGift giftReceiveEntity = new DoubleGift();
                            giftReceiveEntity.setItemType("weekstar");
                            giftReceiveEntity.setRealItemType("weekstar");
                            giftReceiveEntity.setCombo(0);
                            giftReceiveEntity.setNumber(1);
                            giftReceiveEntity.setMoneyCost(FormatUtil.formatBalance(weekStarChatRecord.moneyCost));
                            Event.dispatchCustomEvent("get_one_gift_msg", giftReceiveEntity);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return true;
    }
}
