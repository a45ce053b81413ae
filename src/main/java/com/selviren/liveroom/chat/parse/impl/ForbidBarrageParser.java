/*
 * Handles a barrage ban. When "msg.RoomId" is 0 or equals the current room id, the room model's
 * barrage ban flag is set and "update_forbid_barrage_status" is raised.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.model.RoomModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ForbidBarrageParser extends BaseChatParse {

    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject msg = json.getJSONObject("msg");
            if (msg.has("RoomId")) {
                int roomId = msg.getInt("RoomId");
                // 0 applies the ban to whatever room is open. In room 12, RoomId 0 or 12 sets the
                // ban and RoomId 15 is ignored.
                if (roomId == 0 || roomId == RoomModel.getInstance().getRoomId()) {
                    RoomModel.getInstance().setForbidBarrage(true);
                    Event.dispatchCustomEvent("update_forbid_barrage_status");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
