/*
 * Builds competition records from JSON: parse copies five string fields and the id from one
 * object, and parseList runs parse on each array element in order.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionInfo {
    public String name;
    public String date;
    public String time;
    public String startTime;
    public String endTime;
    /**
     * Set to -1 by parse when the competitionId key is missing or cannot be read as a number, so
     * -1 marks an absent id.
     */
    public long competitionId;

    public static CompetitionInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CompetitionInfo competitionInfo = new CompetitionInfo();
        competitionInfo.name = jsonObject.optString("name");
        competitionInfo.date = jsonObject.optString("date");
        competitionInfo.time = jsonObject.optString("time");
        competitionInfo.startTime = jsonObject.optString("startTime");
        competitionInfo.endTime = jsonObject.optString("endTime");
        competitionInfo.competitionId = jsonObject.optLong("competitionId", -1);
        return competitionInfo;
    }

    public static List<CompetitionInfo> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<CompetitionInfo> list = new ArrayList<>();
        // Gives one entry per element, so an element that is not an object becomes a null entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(parse(jsonArray.optJSONObject(i)));
        }
        return list;
    }

}
