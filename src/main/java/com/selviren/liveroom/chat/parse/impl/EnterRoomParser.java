/*
 * Handles a room-entry notice. The "msg.user" object is mapped with Gson to a VipJoinRoomRecord,
 * and the vip, guard, message, vehicle and year-guard values from the enclosing "msg" are applied
 * on top. Entries by the logged-in user or by the singer are dropped. All others raise
 * "special_user_enter_room", and entries without a vehicle also reach the callback.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.VipJoinRoomRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterRoomParser extends BaseChatParse<EnterRoomParser.EnterChatCallBack> {

    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);

            JSONObject obj = json.getJSONObject("msg");
            // A message without "user" is accepted and ignored.
            if (obj.has("user")) {
                VipJoinRoomRecord record = new Gson().fromJson(obj.getJSONObject("user").toString(), VipJoinRoomRecord.class);
                if (record == null)
                    return true;
                //不显示自己进入房间
                if(YoyoExt.getInstance().getUserModel().isLogin() && record.getUserId().equals(YoyoExt.getInstance().getUserModel().getUid())) {
                    return true;
                }
                // These top-level values override whatever Gson read from the user object, because
                // they are applied afterwards.
                if (obj.has("vipType")) {
                    record.setVipType(obj.getInt("vipType"));
                }
                if (obj.has("guardType")) {
                    record.setGuardType(obj.getInt("guardType"));
                }
                if (obj.has("userMessage")) {
                    record.setUserMessage(obj.getString("userMessage"));
                }
                if (obj.has("hasVehicle")) {
                    record.setHasVehicle(obj.getBoolean("hasVehicle"));
                }
                if (obj.has("isYearGuard")) {
                    record.setYearGuard(obj.getBoolean("isYearGuard"));
                }
                // The singer's entry is the one case where parse returns false. It happens after
                // the fields are set but before any event.
                if (RoomModel.getInstance().getSingerUid().equals(record.getUserId())) {
                    return false;
                }
                Event.dispatchCustomEvent("special_user_enter_room", record);
                if (mParseCallBack != null && !record.isHasVehicle())
                    mParseCallBack.onEnter(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface EnterChatCallBack extends BaseChatCallback {
        void onEnter(VipJoinRoomRecord record);
    }
}
