package com.selterel.chat.parse;

import org.json.JSONObject;

/**
 * Chat messages come as {"type":...,"msg":{...}}.
 */
public class MessageTypes {

    /**
     * The top-level "type", or null when the text is not such a JSON object.
     */
    public static String extractType(String rawString) {
        if (rawString == null) {
            return null;
        }
        try {
            // Malformed JSON or a top-level array makes the constructor throw, which gives null.
            return new JSONObject(rawString).optString("type", null);
        } catch (Exception e) {
            return null;
        }
    }
}
