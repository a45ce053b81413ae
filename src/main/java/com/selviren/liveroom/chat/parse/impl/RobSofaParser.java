/*
 * Handles a rob-sofa notice by building a RobSofaRecord from "msg". When a user can be parsed, it
 * notifies RobSofaCallBack, asks listeners to refresh the sofa queue, appends the record to
 * RoomModel's gift list as a RoomGiftRecord, and signals that list's update. A missing "msg" or
 * user ends the call without any event.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.RobSofaRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomGiftRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class RobSofaParser extends BaseChatParse<RobSofaParser.RobSofaCallBack> {

    @Override
    public boolean parse(String data) {
        try {
            // optJSONObject returns null for a missing "msg", so that case falls through to return
            // true instead of reaching the JSONException handler.
            JSONObject json = new JSONObject(data).optJSONObject("msg");
            if (json != null) {
                RobSofaRecord robSofaRecord = new RobSofaRecord();
                robSofaRecord.hostName = json.optString("hostName");
                robSofaRecord.number = json.optString("number");
                robSofaRecord.itemType = json.optString("itemType");
                robSofaRecord.user = parseUserRecord(RobSofaRecord.RobSofaUserRecord.class, json.optJSONObject("user"));
                if (robSofaRecord.user != null) {
                    // The badge fields sit at the top level of "msg", not inside "user", so they
                    // are copied onto the user after parsing; optString turns missing ones into
                    // empty strings.
                    robSofaRecord.user.setVipType(json.optString("vipType"));
                    robSofaRecord.user.setGuardType(json.optString("guardType"));
                    robSofaRecord.user.setIsYearGuard(json.optString("isYearGuard"));
                    // 构建用户名称
                    setStealthyRealName(null, robSofaRecord.user.getStealthy(), robSofaRecord.user.getRealName());
                    robSofaRecord.chatType = "type_room_rob_sofa";
                    if (mParseCallBack != null) {
                        mParseCallBack.onMessage(robSofaRecord);
                    }
                    // 状态改变，刷新sof队列
                    Event.dispatchCustomEvent("action_get_sofa_update");
                    // 添加一条抢沙发记录用于展示
                    RoomModel.getInstance().addOneGift(new RoomGiftRecord(robSofaRecord));
                    // Sent only after addOneGift, so list listeners reading RoomModel find the new
                    // entry.
                    Event.dispatchCustomEvent("update_receive_gift_list");
                }
            }
        } catch (JSONException e) {//解析json异常
            e.printStackTrace();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return true;
    }

    public interface RobSofaCallBack extends BaseChatCallback {

        void onMessage(RobSofaRecord record);
    }
}
