/*
 * Fallback for chat messages without a dedicated parser: it logs the JSON "type" field and always
 * returns false.
 */
package com.selviren.liveroom.chat.parse;

import android.util.Log;

import com.selviren.liveroom.chat.parse.impl.BaseChatParse;

import org.json.JSONException;
import org.json.JSONObject;

public class UnKnownChatTypeParser extends BaseChatParse {
    @Override
    public boolean parse(String jsonData) {
        // Invalid JSON or a missing "type" field throws JSONException, which is printed and
        // ignored.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Log.e("unknown parse : " ,String.valueOf(jsonObject.getString("type")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
