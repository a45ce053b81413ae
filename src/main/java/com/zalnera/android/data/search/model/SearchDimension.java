package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An advanced filter: its key (the name the chosen value is sent under), its title, its place in
 * the filter panel and its choices.
 */
public class SearchDimension {

    public String name;
    public String title;
    public int sort;
    public List<FilterItem> items;

    /**
     * Returns null for a null object. items stays null when the answer has no items array.
     */
    public static SearchDimension parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SearchDimension dimension = new SearchDimension();
        dimension.name = jsonObject.optString("name");
        dimension.title = jsonObject.optString("title");
        // A missing sort reads 0, which puts the filter among the first in the panel.
        dimension.sort = jsonObject.optInt("sort");
        dimension.items = FilterItem.parseList(jsonObject.optJSONArray("items"));
        return dimension;
    }

    /**
     * Returns null for a null array; non-object entries are skipped.
     */
    public static List<SearchDimension> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<SearchDimension> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SearchDimension dimension = parse(jsonArray.optJSONObject(i));
            if (dimension != null) {
                list.add(dimension);
            }
        }
        return list;
    }

    /**
     * The categories as one filter under the key name, each choice valued by its category id.
     * Returns null when there are no categories.
     */
    public static SearchDimension fromCategories(List<SearchCategory> categories, String name, String title) {
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        SearchDimension dimension = new SearchDimension();
        dimension.name = name;
        dimension.title = title;
        // sort is left at 0, so after sortBySort this filter sits with the filters that come
        // first.
        dimension.items = new ArrayList<>();
        for (SearchCategory category : categories) {
            // The category id is boxed into an Integer and sent as that choice's value.
            dimension.items.add(new FilterItem(category.name, category.id));
        }
        return dimension;
    }

    /** Sorts by sort, lowest first, keeping the order of equal ones; a null list is left alone. */
    public static void sortBySort(List<SearchDimension> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<SearchDimension>() {
            @Override
            public int compare(SearchDimension a, SearchDimension b) {
                // Integer.compare cannot overflow, unlike a.sort - b.sort.
                return Integer.compare(a.sort, b.sort);
            }
        });
    }
}
