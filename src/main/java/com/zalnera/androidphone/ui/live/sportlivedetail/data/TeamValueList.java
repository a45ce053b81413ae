/*
 * Parses per-team numeric value rows: each entry gives a team id and an int array read from
 * "value".
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * team value list
 * 
 */
public class TeamValueList extends CompetitionData {

	public static List<TeamValue> parseList(JSONArray data) {

		List<TeamValue> values = new ArrayList<TeamValueList.TeamValue>();

		if (data != null) {
			for (int i = 0; i < data.length(); i++) {

				JSONObject dd = data.optJSONObject(i);

				TeamValue value = new TeamValue();

				value.parse(dd);

				values.add(value);
			}
		}

		return values;
	}

	public static class TeamValue extends DataItem {

		public int teamId;

		public int[] values;

		/**
		 * values stays null when "value" is missing. A null entry leaves teamId at 0.
		 */
		public void parse(JSONObject data) {

			if (data != null) {

				teamId = data.optInt("teamid");

				JSONArray vs = data.optJSONArray("value");
				if (vs != null) {

					values = new int[vs.length()];

					for (int i = 0; i < vs.length(); i++) {

						// An element that cannot be read as an int becomes -1 rather than 0.
						values[i] = vs.optInt(i, -1);
					}
				}
			}
		}
	}
}
