package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One choice of an advanced filter: the label shown and the value sent with the next search.
 */
public class FilterItem {

    public String name;
    /**
     * An Object, because the answer may hold a string or a number here; fromCategories stores
     * Integer category ids.
     */
    public Object value;

    public FilterItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns null for a null array; non-object entries are skipped, and a missing value reads "".
     */
    public static List<FilterItem> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<FilterItem> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) {
                // A missing value is stored as "", so a parsed item never holds a Java null.
                list.add(new FilterItem(item.optString("name"), item.opt("value") != null ? item.opt("value") : ""));
            }
        }
        return list;
    }
}
