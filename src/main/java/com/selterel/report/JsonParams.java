/*
 * Builds org.json values with static helpers that turn a "key:value,key:value" string into JSON
 * object text, put values and append items. JSON exceptions are swallowed, and the helpers return
 * the target instead of throwing.
 */
package com.selterel.report;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON参数包装器
 */
public class JsonParams {

    /**
     * 转成JSON字符串
     */
    public static String toJsonString(String params) {
        // Null or empty input comes back unchanged, and so does text starting with { or [, which
        // is taken as JSON without parsing.
        if (TextUtils.isEmpty(params)) return params;

        if (params.startsWith("{") || params.startsWith("[")) {
            return params;
        }

        //a:1,b:2
        String[] splits = params.split(",");
        JSONObject jsonObject = new JSONObject();
        for (String str : splits) {
            // Values are always stored as strings, so "a:1,b:2" gives {"a":"1","b":"2"}. A piece
            // without a colon is skipped, and a later duplicate key replaces an earlier one.
            String[] inner = str.split(":");
            if (inner.length < 2) continue;

            //防止参数的值含有冒号的情况
            StringBuffer value = new StringBuffer();
            for (int i = 1; i < inner.length; i++) {
                value.append(inner[i]);
                if ( i != inner.length - 1 ) {
                    value.append(":");
                }
            }
            putString(jsonObject, inner[0], value.toString());
        }

        return jsonObject.toString();
    }

    /**
     * 追加到JsonArray
     */
    public static JSONArray appendToArray(JSONArray whereApp, Object append) {
        try {
            JSONArray result = whereApp == null ? new JSONArray() : whereApp;
            return result.put(append);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static JSONObject putInt(JSONObject jsonObject, String key, int value) {
        try {
            return jsonObject.put(key, value);
        } catch (JSONException e) {}
        return jsonObject;
    }

    public static JSONObject putLong(JSONObject jsonObject, String key, long value) {
        try {
            return jsonObject.put(key, value);
        } catch (JSONException e) {}
        return jsonObject;
    }

    public static JSONObject putString(JSONObject jsonObject, String key, String value) {
        try {
            return jsonObject.put(key, value);
        } catch (JSONException e) {}
        return jsonObject;
    }
}
