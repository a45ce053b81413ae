/*
 * Holds the parsed top-level reply of the competition detail endpoints: status code, message,
 * server time and the list of content modules. The parse method reads each field with JSON opt
 * getters, so missing keys become 0 or the defaults of org.json, and it builds the module list
 * through CompetitionData.parse.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.remote;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailResponse {

    public int code;
    public String message;
    public long serverTime;
    public List<CompetitionData> modules;

    /**
     * Always returns a list, empty when the array is null; elements for which
     * CompetitionData.parse returns null are skipped.
     */
    public static List<CompetitionData> parseModules(JSONArray jsonModules) {
        List<CompetitionData> list = new ArrayList<>();
        if (jsonModules != null) {
            for (int i = 0, size = jsonModules.length(); i < size; i++) {
                JSONObject modEl = jsonModules.optJSONObject(i);
                CompetitionData module = CompetitionData.parse(modEl);
                if (module != null) {
                    list.add(module);
                }
            }
        }
        return list;
    }

    /**
     * Returns null only for a null object; any other input gives a response whose module list is
     * not null.
     */
    public static DetailResponse parse(JSONObject json) {
        DetailResponse rs = null;
        if (json != null) {
            rs = new DetailResponse();
            rs.code = json.optInt("code");
            rs.message = json.optString("msg");
            rs.serverTime = json.optLong("servertime");
            rs.modules = parseModules(json.optJSONArray("modules"));
        }
        return rs;
    }
}
