/*
 * Parses the goal and event list of a match: each array entry becomes a GoalEvent holding the
 * minute, the type and event codes, the score text and the player names.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * goal list data.
 * 
 */
public class GoalList extends CompetitionData {

	/**
	 * Always returns a list with one event per array entry, in order. A null or empty entry still
	 * adds an event with all default fields.
	 */
	public static List<GoalEvent> parseList(JSONArray data) {

		List<GoalEvent> events = new ArrayList<GoalEvent>();

		if (data != null) {
			for (int i = 0; i < data.length(); i++) {

				JSONObject dd = data.optJSONObject(i);

				GoalEvent event = new GoalEvent();
				event.parse(dd);

				events.add(event);
			}
		}

		return events;
	}

	public static class GoalEvent extends DataItem {

		public int type;

		public int eventType;

		/**
		 * 比分
		 */
		public String score;

		public String playerName;

		public String downPlayerName;

		public String upPlayerName;

		public int minute;

		/**
		 * A null or empty object leaves every field at its default value: 0 for the ints and null
		 * for the strings.
		 */
		public void parse(JSONObject data) {

			if (data != null && data.length() > 0) {

				minute = data.optInt("minute");

				type = data.optInt("type");
				eventType = data.optInt("event");
				score = data.optString("score");

				playerName = data.optString("pname");
				downPlayerName = data.optString("downname");
				upPlayerName = data.optString("upname");

			}
		}
	}
}
