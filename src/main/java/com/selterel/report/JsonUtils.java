/*
 * Converts between JSONArray and Java lists of JSONObject or BaseEvent. Null or empty input is
 * treated as having nothing to copy, and any element that throws JSONException is silently
 * dropped.
 */
package com.selterel.report;

import java.util.ArrayList;
import java.util.List;

import com.selterel.b.base.BaseEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {


    /**
     * getJSONObject throws for elements that are not objects, and those elements are skipped, so
     * the list can be shorter than the array; for example, [{}, 5] yields a one-element list.
     */
    public static List<JSONObject> toJsonObjectList(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (array == null || array.length() == 0) return list;
        for (int i = 0, len = array.length(); i < len; i++) {
            try {
                list.add(array.getJSONObject(i));
            } catch (JSONException e) {
            }
        }
        return list;
    }

    /**
     * An event whose toJson throws is left out, and the rest still convert.
     */
    public static JSONArray listToJsonArray(List<? extends BaseEvent> list) {
        JSONArray array = new JSONArray();
        if (list == null || list.size() == 0) return array;
        for (BaseEvent event : list) {
            try {
                array.put(event.toJson());
            } catch (JSONException e) {

            }
        }
        return array;
    }

    /**
     * Adds src's objects to the end of dest and returns dest. If src is null or empty, dest comes
     * back unchanged, even when it is null.
     */
    public static JSONArray appendAll(JSONArray src, JSONArray dest) {
        if (src == null || src.length() == 0) return dest;
        if (dest == null) dest = new JSONArray();
        for (int i = 0, len = src.length(); i < len; i++)
            try {
                dest.put(src.getJSONObject(i));
            } catch (JSONException e) {

            }
        return dest;
    }


    public static JSONArray jsonObjectsToArray(List<JSONObject> list) {
        JSONArray array = new JSONArray();
        if (list == null || list.size() == 0) return array;
        for (JSONObject object : list) array.put(object);
        return array;
    }
}
