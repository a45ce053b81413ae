/*
 * Lenient getters for org.json objects: each typed lookup returns the caller's default when the
 * key is absent or its value cannot be read as that type, logging the JSONException through
 * LogTool instead of throwing. The shorter overloads fix the default at false, 0 or null, and the
 * object getter always falls back to null.
 */
package com.ixraren.thridapp.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONTool
{
    public static boolean getBooleanFromJson(JSONObject json, String key)
    {
        return getBooleanFromJson(json, key, false);
    }

    public static boolean getBooleanFromJson(JSONObject json, String key, boolean defaultValue)
    {
        boolean temp = defaultValue;
        // has is also true for a key mapped to JSONObject.NULL; getBoolean then throws and the
        // default is kept.
        if(json.has(key)) {
            try {
                temp = json.getBoolean(key);
            }
            catch(JSONException e) {
                LogTool.printLogE(e);
            }
        }
        return temp;
    }

    public static int getIntFromJson(JSONObject json, String key)
    {
        return getIntFromJson(json, key, 0);
    }

    public static int getIntFromJson(JSONObject json, String key, int defaultValue)
    {
        int temp = defaultValue;
        if(json.has(key)) {
            try {
                // getInt also coerces numeric strings and doubles, so "42" and 42.9 both give 42;
                // only an unconvertible value falls back.
                temp = json.getInt(key);
            } catch(JSONException e) {
                LogTool.printLogE(e);
            }
        }
        return temp;
    }

    public static JSONObject getJsonFromJson(JSONObject json, String key)
    {
        JSONObject temp = null;
        if(json.has(key)) {
            try {
                temp = json.getJSONObject(key);
            } catch(JSONException e) {
                LogTool.printLogE(e);
            }
        }
        return temp;
    }

    public static String getStrFromJson(JSONObject json, String key)
    {
        return getStrFromJson(json, key, null);
    }

    public static String getStrFromJson(JSONObject json, String key, String defaultValue)
    {
        String temp = defaultValue;
        if(json.has(key)) {
            try {
                temp = json.getString(key);
            } catch(JSONException e) {
                LogTool.printLogE(e);
            }
        }
        return temp;
    }
}
