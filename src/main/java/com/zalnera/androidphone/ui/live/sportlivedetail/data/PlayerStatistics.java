/*
 * Parses per-team player statistics tables. Each array entry is a team with a two-level array of
 * rows. Each row is a list of column strings, and its first two columns give the player's name and
 * id.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalnera.android.network.ParseUtil;

/**
 * player statistics.
 * 
 */
public class PlayerStatistics extends CompetitionData {

	/**
	 * Returns one TeamPlayerStats per entry, in order. A null entry still adds an object with
	 * teamId 0 and rows null.
	 */
	public static List<TeamPlayerStats> parseList(JSONArray array) {

		List<TeamPlayerStats> stats = new ArrayList<TeamPlayerStats>();

		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				TeamPlayerStats stat = new TeamPlayerStats();
				stat.parse(array.optJSONObject(i));

				stats.add(stat);
			}
		}

		return stats;
	}

	public static class TeamPlayerStats extends DataItem {

		public int teamId;

		public PlayerStatRow[] rows;

		/**
		 * rows stays null when "data" is missing. An inner entry that is not an array becomes a
		 * row with no values, so rows holds no null slots.
		 */
		public void parse(JSONObject data) {

			if (data != null) {

				teamId = data.optInt("teamid");

				JSONArray mark = data.optJSONArray("data");
				if (mark != null) {

					rows = new PlayerStatRow[mark.length()];

					for (int i = 0; i < mark.length(); i++) {

						JSONArray ja = mark.optJSONArray(i);

						PlayerStatRow row = new PlayerStatRow();
						row.parse(ja);

						rows[i] = row;
					}
				}

			}
		}
	}

	public static class PlayerStatRow {
		public String[] values;

		public BasePlayerData player;

		public void parse(JSONArray array) {
			if (array != null) {
				values = new String[array.length()];

				for (int i = 0; i < array.length(); i++) {
					values[i] = array.optString(i);
				}
			} else {
				values = new String[0];
			}

			// Columns 0 and 1 are taken as player name and id. A missing row has no values; a
			// missing column or a non-numeric id leaves the player's default values.
			player = new BasePlayerData();

			if (values.length > 0) {
				player.name = values[0];
			}
			if (values.length > 1) {
				player.playerID = ParseUtil.parseInt(values[1]);
			}
		}
	}
}
