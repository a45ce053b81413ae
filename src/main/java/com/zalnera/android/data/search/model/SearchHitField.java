package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A field the keyword hit (a person, a title, a category); type 1 marks a hit that the filter row
 * shows as a plain summary.
 */
public class SearchHitField {

    private int hitFieldId;
    private String hitFieldName;
    private String displayName;
    private int hitFieldType;

    /**
     * Returns null for a null object. Missing numbers read 0 and missing strings "".
     */
    public static SearchHitField parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SearchHitField field = new SearchHitField();
        field.hitFieldId = jsonObject.optInt("hitFieldId");
        field.hitFieldName = jsonObject.optString("hitFieldName");
        field.displayName = jsonObject.optString("displayName");
        // A missing type reads 0, so a hit without a type is never shown as a plain summary.
        field.hitFieldType = jsonObject.optInt("hitFieldType");
        return field;
    }

    /**
     * Returns null for a null array; non-object entries are skipped.
     */
    public static List<SearchHitField> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<SearchHitField> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SearchHitField field = parse(jsonArray.optJSONObject(i));
            if (field != null) {
                list.add(field);
            }
        }
        return list;
    }

    public int getHitFieldId() {
        return hitFieldId;
    }

    public String getHitFieldName() {
        return hitFieldName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getHitFieldType() {
        return hitFieldType;
    }
}
