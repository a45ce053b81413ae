/*
 * Handles a user with a car leaving. When "msg" has a "uid", that id is read as an int and
 * broadcast so the car list can remove the entry. No callback type is bound.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.base.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class CarUserLeaveParser extends BaseChatParse {

    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject msg = json.getJSONObject("msg");
            if (msg.has("uid")) {
                Event.dispatchCustomEvent("update_car_list_data_del", msg.getInt("uid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
