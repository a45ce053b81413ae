/*
 * Reads org.json values without throwing. Each getter checks for a null object, an empty key and a
 * missing or JSON null value, then reads the typed value. Any exception, such as a type mismatch,
 * is logged and replaced by a default: -1 for int, long and double, "" for String, false for
 * boolean, and null for JSONArray and JSONObject.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetJsonAttributeUtil {

    /**
     * 获取JSONObject对象的属性
     *
     * @param obj
     * @param key
     * @return
     */
    public static final int getInt(JSONObject obj, String key) {
        // A stored -1 also returns -1, so callers cannot tell it from an absent key; org.json
        // coerces numeric strings and doubles, so "12" or 12.9 both give 12.
        int item = -1;
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                item = obj.getInt(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return item;
    }

    public static final String getString(JSONObject obj, String key) {
        String str = "";
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                // getString turns non-string values into text, so a stored number 5 returns "5"
                // rather than the default.
                str = obj.getString(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return str;
    }

    public static final JSONArray getJSONArray(JSONObject obj, String key) {
        JSONArray jsonArray = null;
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                jsonArray = obj.getJSONArray(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return jsonArray;
    }

    public static final JSONObject getJSONObject(JSONObject obj, String key) {
        JSONObject jsonObject = null;
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                jsonObject = obj.getJSONObject(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return jsonObject;
    }

    public static final double getDouble(JSONObject obj, String key) {
        double item = -1;
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                item = obj.getDouble(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return item;
    }

    public static final boolean getBoolean(JSONObject obj, String key) {
        boolean item = false;
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                // Only booleans or the strings "true" and "false" convert; anything else is logged
                // and gives false.
                item = obj.getBoolean(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return item;
    }

    public static final long getLong(JSONObject obj, String key) {
        long item = -1;
        try {
            if (obj != null && !TextUtils.isEmpty(key) && !obj.isNull(key)) {
                item = obj.getLong(key);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return item;
    }
}
