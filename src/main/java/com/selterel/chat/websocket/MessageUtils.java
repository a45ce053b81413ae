/*
 * Helpers for the socket's text protocol: a substring check on incoming text and a fixed heartbeat
 * payload.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {

    //consider as a malformed message unless found something must have
    public static boolean isMalformed(String message) {
        // Returns false for null or empty text, and for text containing all of ver, op, seq and
        // body anywhere. For example, {"op":1} returns true.
        return !TextUtils.isEmpty(message)
                && !(
                message.contains("ver")
                        && message.contains("op")
                        && message.contains("seq")
                        && message.contains("body")
        );
    }

    public static String buildHeartbeat() {
        // Builds an object with ver 1, op 2, seq 0 and a single-space body.
        JSONObject json = new JSONObject();
        try {
            json.put("ver", 1);
            json.put("op", 2);
            json.put("seq", 0);
            json.put("body", " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
