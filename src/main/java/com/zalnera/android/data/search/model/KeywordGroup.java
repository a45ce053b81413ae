/*
 * Reads a titled group of search albums from a two-element JSON array: a non-empty title at index
 * 0 and an array of album objects at index 1. parse builds the group and hands the inner array to
 * SearchAlbum.parseList, which maps each object through SearchAlbum.parse. getItem and
 * getItemCount then give bounded access to the parsed items.
 */
package com.zalnera.android.data.search.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一组带标题的搜索专辑，由JSONArray解析：第0项为标题，第1项为专辑列表。
 */
public class KeywordGroup {

    private String title;
    private List<SearchAlbum> items;

    public static class SearchAlbum {
        public String name;
        public String highlightTitle;
        public int years;
        public String actors;
        public String directors;
        public String picUrl;
        public int channelId;
        public int vt;
        public int bkType;
        public int isVirtual;

        public static SearchAlbum parse(JSONObject hotK) {
            if (hotK == null) {
                return null;
            }
            SearchAlbum sa = new SearchAlbum();
            sa.name = hotK.optString("name");
            // The source key is spelled hightLightTitle; with any other spelling highlightTitle
            // would read as "".
            sa.highlightTitle = hotK.optString("hightLightTitle");
            sa.years = hotK.optInt("years");
            sa.actors = hotK.optString("actors");
            sa.directors = hotK.optString("directors");
            sa.picUrl = hotK.optString("picUrl");
            sa.channelId = hotK.optInt("channelId");
            sa.vt = hotK.optInt("vt");
            sa.bkType = hotK.optInt("bkType");
            sa.isVirtual = hotK.optInt("isVirtual");
            return sa;
        }
        public static List<SearchAlbum> parseList(JSONArray jsonArray) {
            if (jsonArray == null) {
                return null;
            }
            List<SearchAlbum> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Elements that are not objects yield null entries, so getItem can return null
                // even for an index in range.
                list.add(parse(jsonArray.optJSONObject(i)));
            }
            return list;
        }

        @Override
        public String toString() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

    }

    public SearchAlbum getItem(int position) {
        if (items == null) {
            return null;
        }
        // Checked against getItemCount, so position 3 in a group of 3 items returns null instead
        // of throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return items.get(position);
    }

    public String getTitle() {
        return title;
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static KeywordGroup parse(JSONArray arr) {
        try {
            KeywordGroup ret = new KeywordGroup();
            // getString(0) and getJSONArray(1) throw JSONException when an entry is missing, and
            // the catch returns null. Example: ["Hot", [{...},{...}]] gives title Hot with 2
            // items, while ["", [...]] returns null because the title is empty.
            String title = arr.getString(0);
            if (!TextUtils.isEmpty(title)) {
                ret.title = title;
                ret.items = SearchAlbum.parseList(arr.getJSONArray(1));
                return ret;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
