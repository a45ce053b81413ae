/*
 * Parses video entries from JSON into items carrying a corner mark, program id, image, title, icon
 * type, video id and pay value, and groups one featured item with a list of further items.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVideoListData extends CompetitionData {
    public static class VideoItem extends CompetitionData {
        public String cornerMark;
        public int programId;
        public String imageUrl;
        public String title;
        public int iconType;
        public long videoId;
        public int programPay;

        /**
         * Always returns a list, empty for a null array; it keeps one entry per index, including
         * null entries for elements that parse returns null for.
         */
        public static List<VideoItem> parseList(JSONArray json) {
            List<VideoItem> items = new ArrayList<VideoItem>();
            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    items.add(parse(json.optJSONObject(i)));
                }
            }
            return items;
        }

        public static VideoItem parse(JSONObject json) {
            VideoItem item = null;
            // Returns null, not an empty item, when the object is null or has no keys.
            if (json != null && json.length() > 0) {
                item = new VideoItem();
                item.cornerMark = json.optString("cornermark");
                item.programId = json.optInt("id");
                item.imageUrl = json.optString("imageurl");
                item.title = json.optString("title");
                item.iconType = json.optInt("icon");
                item.videoId = json.optLong("videoid");
                item.programPay = ParseUtil.parseInt(json.optString("programpay"));
            }
            return item;
        }
    }

    public VideoItem featured;
    public List<VideoItem> items2;

}
