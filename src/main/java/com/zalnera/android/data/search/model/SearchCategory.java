package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A video type of the answer's navigation, with its rank in the type row.
 */
public class SearchCategory {

    public int id;
    public String name;
    public int rank;

    /**
     * Returns null for a null object. A missing id or rank reads 0, and a missing name reads "".
     */
    public static SearchCategory parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SearchCategory category = new SearchCategory();
        category.id = jsonObject.optInt("id");
        category.name = jsonObject.optString("name");
        // A missing rank reads 0, so that category sorts to the front of the row.
        category.rank = jsonObject.optInt("rank");
        return category;
    }

    /**
     * Returns null for a null array; non-object entries are skipped.
     */
    public static List<SearchCategory> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<SearchCategory> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SearchCategory category = parse(jsonArray.optJSONObject(i));
            if (category != null) {
                list.add(category);
            }
        }
        return list;
    }

    /** Sorts by rank, lowest first; a null list is left alone. */
    public static void sortByRank(List<SearchCategory> list) {
        if (list == null) {
            return;
        }
        // Collections.sort is stable, so categories with equal ranks keep the answer's order.
        Collections.sort(list, new Comparator<SearchCategory>() {
            @Override
            public int compare(SearchCategory a, SearchCategory b) {
                // Integer.compare cannot overflow, unlike a.rank - b.rank with far-apart values.
                return Integer.compare(a.rank, b.rank);
            }
        });
    }
}
