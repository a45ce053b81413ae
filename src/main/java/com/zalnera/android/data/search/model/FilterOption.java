package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One option of a filter level; level 1 is the category row, levels 2 to 4 the rows below it.
 */
public class FilterOption {

    private int id;
    private String name;

    public FilterOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The category row shown when the answer brings no level 1: the video types by their ids.
     */
    public static List<FilterOption> defaultCategories() {
        List<FilterOption> list = new ArrayList<>();
        // The row keeps this list's order, not id order: id 4 comes before id 3.
        list.add(new FilterOption(1, "电影"));
        list.add(new FilterOption(2, "电视剧"));
        list.add(new FilterOption(4, "综艺"));
        list.add(new FilterOption(3, "动漫"));
        return list;
    }

    /**
     * Reads [{"level": n, "options": [{"id": .., "name": ..}]}] into the options by level, in the
     * answer's order. Returns null for a null array.
     */
    public static Map<Integer, List<FilterOption>> parseFilterMap(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        // LinkedHashMap keeps the levels in the order the answer gives them.
        Map<Integer, List<FilterOption>> map = new LinkedHashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject level = jsonArray.optJSONObject(i);
            if (level == null) {
                continue;
            }
            JSONArray options = level.optJSONArray("options");
            List<FilterOption> list = new ArrayList<>();
            // A level without an options array still gets an entry, with an empty list.
            if (options != null) {
                for (int j = 0; j < options.length(); j++) {
                    JSONObject option = options.optJSONObject(j);
                    if (option != null) {
                        list.add(new FilterOption(option.optInt("id"), option.optString("name")));
                    }
                }
            }
            // A missing level number reads 0. A repeated level replaces the earlier list but keeps
            // the earlier list's place in the map.
            map.put(level.optInt("level"), list);
        }
        return map;
    }
}
