/*
 * Turns a barrage chat JSON message into a ChatScreenRecord and passes it on. parse reads the
 * outer "type" and the "msg" object, fills the sender with the base class helpers, copies the
 * display fields and hands the record to handData. handData sends it to the callback, adds it to
 * RoomModel's received-gift list and raises the gift events, so both methods use the RoomModel
 * singleton as their room context.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.text.TextUtils;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.ChatScreenRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;
import com.selviren.liveroom.record.RoomGiftRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕解析器.
 */

public class BarrageChatParse extends BaseChatParse<BarrageChatParse.BarrageCallBack> {

    @Override
    public boolean parse(String jsonStr) {
        // Any JSONException ends parsing with nothing delivered, and parse still returns true. A
        // missing "type", "user", "itemType", "number" or "content" key raises one.
        try {
            JSONObject json = new JSONObject(jsonStr);
            String type = json.getString("type");
            JSONObject message = json.optJSONObject("msg");
            if (message != null) {
                ChatScreenRecord record = new ChatScreenRecord();
                record.user = parseUserRecord(ChatScreenRecord.ChatScreenUser.class, message.getJSONObject("user"));
                if (record.user != null) {
                    // A top-level "medal" replaces any medal already parsed from the user object.
                    if (message.optJSONObject("medal") != null) {
                        record.user.setUserMedal(parseUserMedal(message.getJSONObject("medal")));
                    }
                    record.user.setVipType(message.optString("vipType"));
                    record.user.setGuardType(message.optString("guardType"));
                    record.user.setIsYearGuard(message.optString("isYearGuard"));
                    // A null target selects the branch that compares the current user with the
                    // room info record's user id, so only that user sees the real name.
                    setStealthyRealName(null, record.user.getStealthy(), record.user.getRealName());
                }
                record.itemType = message.getString("itemType");
                record.time = message.optString("time");
                record.number = message.getString("number");
                record.content = message.getString("content");
                record.color = message.optString("color");
                record.style = message.optString("style");
                record.hostName = message.optString("hostName");
                // For "gift" messages the current RoomModel room id, turned into a string (room 8
                // gives "8"), replaces any roomId in the payload.
                record.roomId = "gift".equals(type) ? RoomModel.getInstance().getRoomId() + "" : message.optString("roomId");
                record.roomDomain = message.optString("roomDomain");
                record.roomGameId = message.optString("roomGameId");
                record.externalKey = message.optString("externalKey");
                // Sale falls back to "10" when the key is absent.
                record.setSale(message.optString("sale", "10"));
                handData(record);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }
        return true;
    }

    public void handData(ChatScreenRecord list) {
        // Records without an itemType are dropped before any callback, model update or event.
        if (list != null && !TextUtils.isEmpty(list.itemType)) {
            list.chatType = "type_chat_barrage";
            if (mParseCallBack != null) {
                mParseCallBack.onBarrage(list);
            }
            // The gift is added to the room's received-gift list before the list-update event is
            // sent, so listeners find the new entry.
            RoomModel.getInstance().addOneGift(new RoomGiftRecord(list));
            Event.dispatchCustomEvent("update_receive_gift_list");
            // "shijiefeiping" items raise the gift-layer event only when their roomId equals the
            // current room's id. Every other item type raises it unconditionally.
            if ("shijiefeiping".equals(list.itemType)) {
                if(("" + RoomModel.getInstance().getRoomInfoRecord().getRoomId()).equals(list.roomId)) {
                    Event.dispatchCustomEvent("get_one_gift_msg", new DoubleGift(list));
                }
            } else {
                Event.dispatchCustomEvent("get_one_gift_msg", new DoubleGift(list));
            }
         }
    }
    public interface BarrageCallBack extends BaseChatCallback {
        void onBarrage(ChatScreenRecord chatScreenRecord);
    }
}
