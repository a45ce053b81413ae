/*
 * Handles car headline messages. The "msg" value is mapped with Gson to a CarHeadLine, prepared by
 * buildCarHead and broadcast as "action_headline_data_update" instead of going through the
 * callback.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.report.CarHeadLine;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarHeadLineParser extends BaseChatParse<BuyCarHeadLineParser.BuyCarHeadLineChatCallBack> {

    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Only JSONException is caught here. A Gson mapping error is a runtime exception and
            // propagates to the caller.
            CarHeadLine headLine = new Gson().fromJson(json.getString("msg"), CarHeadLine.class);
            headLine.buildCarHead();
            Event.dispatchCustomEvent("action_headline_data_update", headLine);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface BuyCarHeadLineChatCallBack extends BaseChatCallback {
        void onCarHeadLine(CarHeadLine carHeadLine);
    }
}
