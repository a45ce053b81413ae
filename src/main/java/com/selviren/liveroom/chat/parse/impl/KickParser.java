/*
 * Shows the kick dialog for the logged-in user: when the message's uid matches, the expire value
 * is dispatched as a custom event.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class KickParser extends BaseChatParse {
    @Override
    public boolean parse(String msg) {
        try {
            JSONObject rootJson = new JSONObject(msg);
            JSONObject msgJson = rootJson.getJSONObject("msg");
            // uid and expire are both mandatory, and if either is missing getString or getLong
            // throws and nothing is dispatched.
            String uid = msgJson.getString("uid");
            long expire = msgJson.getLong("expire");
            if(YoyoExt.getInstance().getUserModel().isLogin() && YoyoExt.getInstance().getUserModel().getUid().equals(uid)){
                Event.dispatchCustomEvent("show_kick_dialog",expire);
            }
        } catch (JSONException e) {
        }
        return true;
    }
}
