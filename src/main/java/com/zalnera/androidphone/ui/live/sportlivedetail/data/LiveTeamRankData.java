/*
 * Parses a JSON array into team rank rows, each with a name and a home and guest value.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTeamRankData extends CompetitionData {
    public static class TeamRank extends DataItem{
        public String teamName;
        public int homeValue;
        public int guestValue;


        public void parse(JSONObject object) {
            if (object != null) {
                teamName = object.optString("name");
                homeValue = object.optInt("home");
                guestValue = object.optInt("guest");
            }
        }

    }

    /**
     * Never returns null: a null array gives an empty list, and each index yields one row, so a
     * non-object element becomes a row with a null name and zero values.
     */
    public static List<TeamRank> parseTeamRanks(JSONArray json) {
        List<TeamRank> ranks = new ArrayList<TeamRank>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                TeamRank rank = new TeamRank();
                rank.parse(json.optJSONObject(i));
                ranks.add(rank);
            }
        }

        return ranks;
    }
}
