/*
 * Turns JSON objects into records holding an id, title, coming time, availability flag, pay text
 * and two integer markers; parseList maps each array element through parse.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrevueInfo {

    public int id;
    public String title;
    public String comingTime;
    public boolean available;
    public String pay;
    public int contype;
    public int isPrevue;

    /**
     * Returns null only for a null object; missing keys give "" for strings, 0 for ints and false
     * for available.
     */
    public static PrevueInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PrevueInfo info = new PrevueInfo();
        info.id = jsonObject.optInt("id");
        info.title = jsonObject.optString("title");
        info.comingTime = jsonObject.optString("comingTime");
        info.available = jsonObject.optBoolean("available");
        info.pay = jsonObject.optString("pay");
        info.contype = jsonObject.optInt("contype");
        info.isPrevue = jsonObject.optInt("isPrevue");
        return info;
    }

    public static List<PrevueInfo> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<PrevueInfo> list = new ArrayList<>();
        // A non-object element yields a null entry, which keeps list positions aligned with the
        // array.
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(parse(jsonArray.optJSONObject(i)));
        }
        return list;
    }
}
