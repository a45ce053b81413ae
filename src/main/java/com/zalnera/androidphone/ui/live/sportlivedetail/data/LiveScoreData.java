/*
 * Turns a JSON array into score records, each holding the home and guest ids and scores read from
 * named keys.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveScoreData extends CompetitionData {

    public static class MatchScore extends DataItem {
        public int homeId;
        public int guestId;
        public int homeScore;
        public int guestScore;

        @Override
        public void parse(JSONObject json) {
            // A null or empty object leaves every field at its default of 0.
            if (json != null && json.length() > 0) {
                homeId = json.optInt("homeid");
                guestId = json.optInt("guestid");
                homeScore = json.optInt("homescore");
                guestScore = json.optInt("guestscore");
            }
        }
    }

    /**
     * Returns null for a null array; otherwise a list with exactly one score built from index 0,
     * whose fields stay 0 if that element is missing.
     */
    public static List<MatchScore> parseScores(JSONArray json) {
        List<MatchScore> scores = null;
        if (json != null) {
            scores = new ArrayList<MatchScore>();
            MatchScore score = new MatchScore();
            score.parse(json.optJSONObject(0));
            scores.add(score);
        }
        return scores;
    }
}
