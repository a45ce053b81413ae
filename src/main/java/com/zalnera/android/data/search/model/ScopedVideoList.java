/*
 * Parses one scope of search videos, with its type, display count and video list, and hands the
 * videos to Video.parseList; parseList maps an array of such objects.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScopedVideoList {

    public List<Video> videos;
    public int showNumber;
    /**
     * VideoResult looks scopes up by this value and uses the first scope whose type matches.
     */
    public int scopeType;

    public static ScopedVideoList parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ScopedVideoList scopedVideoList = new ScopedVideoList();
        scopedVideoList.showNumber = jsonObject.optInt("showNumber");
        scopedVideoList.scopeType = jsonObject.optInt("scopeType");
        scopedVideoList.videos = Video.parseList(jsonObject.optJSONArray("videos"));
        return scopedVideoList;
    }

    public static List<ScopedVideoList> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<ScopedVideoList> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A non-object element becomes a null entry.
            list.add(parse(jsonArray.optJSONObject(i)));
        }
        return list;
    }
}
