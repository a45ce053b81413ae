package com.zalnera.androidphone.ui.search;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of a speech recogniser's json result: the first candidate word ("cw"[0].w)
 * of each recognised segment ("ws"), joined. A result that isn't such json gives "".
 */
public class SearchTextHelper {

    /**
     * Only the first candidate of each segment is kept, and a segment with an empty "cw" adds
     * nothing. On a parse error, the text read so far is returned, so a result broken midway gives
     * a partial string.
     */
    public static String extractText(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            return text.toString();
        }
        return text.toString();
    }
}
