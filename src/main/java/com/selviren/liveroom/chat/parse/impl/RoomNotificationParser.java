/*
 * Deserialises a room notification with Gson and broadcasts it as "get_all_room_notification".
 * Before that, for a hidden sender, it rewrites the displayed nickname when the logged-in user's
 * uid matches the room's user id.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomNotificationRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomNotificationParser extends BaseChatParse {

    @Override
    public boolean parse(String data) {
        try {
            // A missing "msg" throws JSONException, which is printed, and nothing is dispatched.
            JSONObject  json = new JSONObject(data).getJSONObject("msg");
            RoomNotificationRecord roomNotification = new Gson().fromJson(json.toString(), RoomNotificationRecord.class);

            //隐身用户：当前用户是主播时显示其用户名
            if (roomNotification.getStealthy() != null && roomNotification.getStealthy().isHide && String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId()).equals(YoyoExt.getInstance().getUserModel().getUid())) {
                // Example: username "abc" gives the fixed prefix followed by " (abc)"; a null
                // username gives empty parentheses.
                roomNotification.getStealthy().nickname = "神秘人 (" + (roomNotification.getUsername() == null ? "" : roomNotification.getUsername()) + ")";
            }
            Event.dispatchCustomEvent("get_all_room_notification", roomNotification);
        } catch (JSONException  e) {//解析json异常
            e.printStackTrace();
        }

        return true;
    }
}
