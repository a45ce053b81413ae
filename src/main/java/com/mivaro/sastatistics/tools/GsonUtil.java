/*
 * Null-tolerant wrappers around one shared Gson instance. Each converts between JSON text and
 * objects, logs any failure through Logger2, and returns a fallback value instead of throwing.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Returns null both for empty input and when parsing throws, so callers cannot tell the two
     * apart. For example, fromJson("", X.class) logs a warning and returns null.
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        T retVal = null;
        try {
            if (TextUtils.isEmpty(json)) {
                Logger2.warn("fromJson json isEmpty");
            } else {
                retVal = GSON.fromJson(json, clz);
            }
        } catch (Throwable t) {
            Logger2.logException("GsonUtil ", t);
        }
        return retVal;
    }

    public static String toJson(Object object) {
        String result = null;
        try {
            result = GSON.toJson(object);
        } catch (Throwable e) {
            Logger2.logException("GsonUtil ", e);
        }
        return result;
    }

    public static Map<String, String> fromJsonMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, String>();
        } else {
            Map<String, String> resultMap = null;
            try {
                // The TypeToken subclass keeps the Map<String, String> generic type, which a plain
                // Class argument would lose. An empty input or a parse error yields a fresh empty
                // HashMap instead.
                Type localType =
                        new MapTypeToken().getType();
                resultMap = GSON.fromJson(json, localType);

            } catch (Exception e) {
                Logger2.logException("GsonUtil ", e);
                resultMap = new HashMap<String, String>();
            }
            return resultMap;
        }
    }
    public static <T> List<T> fromJsonList(String json, Class<T> clz) {
        if (TextUtils.isEmpty(json)) {
            Logger2.warn("fromJsonList json isEmpty");
            return null;
        } else {
            List<T> list = null;
            try {
                list = new ArrayList<T>();
                // The text is parsed as a top-level JSON array and each element is converted to
                // clz. Input that is not an array, or any element that fails, throws, and the
                // whole result becomes null; "[]" gives an empty list.
                for (JsonElement elem : new JsonParser().parseReader(new StringReader(json)).getAsJsonArray()) {
                    list.add(GSON.fromJson(elem,clz));
                }
            } catch (Throwable e) {
                Logger2.logException("GsonUtil ", e);
                list = null;
            }
            return list;
        }

    }
}
