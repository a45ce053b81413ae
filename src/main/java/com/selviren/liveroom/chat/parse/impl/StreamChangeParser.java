/*
 * Watches stream-source pushes and fires "video_stream_switch" when "msg.type" is "Change",
 * "TryAgain" or "Quite". Every other type, and any JSON error, leads to no event, and parse
 * returns true.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.base.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamChangeParser extends BaseChatParse {

    @Override
    public boolean parse(String data) {
        try {
            JSONObject json =new JSONObject(data).getJSONObject("msg");

            String type = json.optString("type");
            if("Change".equals(type) || "TryAgain".equals(type) || "Quite".equals(type)) {//切换源
                Event.dispatchCustomEvent("video_stream_switch");
            } else if("Close".equals(type)) {//关闭直播
            }
        } catch (JSONException  e) {//解析json异常
        }

        return true;
    }
}
