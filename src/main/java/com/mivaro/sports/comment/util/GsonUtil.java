package com.mivaro.sports.comment.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses JSON text into a class; text that does not parse gives null.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson2(String json, Class<T> type) {
        try {
            // Gson's syntax errors are JsonParseException subclasses, so malformed text also gives
            // null.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
