/*
 * Parses standings into three levels. Sections, each with a style type and a group type name, hold
 * groups, and each group holds rows sorted by their order field. A row is one team's line of win,
 * draw, loss, score and win-rate text. When the JSON has a guest team id, the row also carries a
 * match against that guest. ScoreRow implements Comparable so that ScoreGroup.parse can sort its
 * rows by rank.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import android.text.TextUtils;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * score table.
 * 
 */
public class ScoreTable extends CompetitionData {

	/**
	 * Returns one ScoreSection per entry, in order, and an empty list for a null array.
	 */
	public static List<ScoreSection> parseList(JSONArray data) {

		List<ScoreSection> list = new ArrayList<ScoreSection>();

		if (data != null) {

			for (int i = 0; i < data.length(); i++) {

				JSONObject jo = data.optJSONObject(i);

				ScoreSection section = new ScoreSection();
				section.parse(jo);

				list.add(section);
			}

		}

		return list;
	}

	public static class ScoreSection extends DataItem {

		public String groupTypeName;
		public int styleType;

		/**
		 * Null when the section has no non-empty "data" array.
		 */
		public List<ScoreGroup> groups;

		public void parse(JSONObject data) {

			if (data != null && data.length() > 0) {
				groupTypeName = data.optString("grouptypename");
				styleType = data.optInt("styletype");

				JSONArray mark = data.optJSONArray("data");
				if (mark != null && mark.length() > 0) {

					groups = new ArrayList<ScoreTable.ScoreGroup>();

					for (int i = 0; i < mark.length(); i++) {
						JSONObject dd = mark.optJSONObject(i);

						ScoreGroup group = new ScoreGroup();
						group.parse(dd);

						groups.add(group);
					}
				}
			}
		}

	}

	public static class ScoreGroup {

		public String groupName;

		/**
		 * Null when the group has no non-empty "data" array; otherwise sorted by compareRank.
		 */
		public List<ScoreRow> rows;

		public void parse(JSONObject data) {

			if (data != null && data.length() > 0) {

				groupName = data.optString("groupname");

				JSONArray mark = data.optJSONArray("data");
				if (mark != null && mark.length() > 0) {

					rows = new ArrayList<ScoreTable.ScoreRow>();

					for (int i = 0; i < mark.length(); i++) {

						JSONObject dd = mark.optJSONObject(i);
						ScoreRow row = new ScoreRow();

						row.parse(dd);

						rows.add(row);
					}

					// Rows with numeric orders sort ascending. A row whose order is not all digits
					// is placed after a row with a numeric order.
					Collections.sort(rows);

				}

			}

		}

	}

	public static class ScoreRow implements Comparable {

		/**
		 * Created with the row so parse can set the team id and name directly.
		 */
		public BaseTeamData team = new BaseTeamData();

		public String order;
		public int id;

		public String wins;
		public String draws;
		public String losses;

		public String score;

		public String winRate;

		public BaseTeamData guestTeam;

		public String guestScore;

		public String matchStartTime;

		/**
		 * Returns 0 for equal numeric orders, 1 when this order is larger, and -1 when it is
		 * smaller. For example, orders "3" and "7" give -1, and "7" and "3" give 1. When the other
		 * row is null or its order is null or not all digits, the result is -1. When only this
		 * row's order fails that check, the result is 1.
		 */
		public int compareRank(ScoreRow anotherRow) {

			int result = -1;

			if (anotherRow != null && anotherRow.order != null && TextUtils.isDigitsOnly(anotherRow.order)) {

				if (this.order != null && TextUtils.isDigitsOnly(this.order)) {

					int me = ParseUtil.parseInt(order);
					int another = ParseUtil.parseInt(anotherRow.order);

					if (me == another) {
						result = 0;

					}
					else if (me >= another) {

						result = 1;
					}

				}
				else {
					// return big.
					result = 1;
				}
			}

			return result;
		}

		public void parse(JSONObject data) {

			if (data != null && data.length() > 0) {

				id = data.optInt("id");
				team.teamID = data.optInt("teamid");
				team.teamName = data.optString("teamname");
				order = data.optString("order");

				wins = data.optString("win");
				draws = data.optString("flat");
				losses = data.optString("lose");

				score = data.optString("score");

				winRate = data.optString("winrate");

				// The guest fields are filled only when "guestteamid" is present; otherwise
				// guestTeam, guestScore and matchStartTime stay null.
				if (data.has("guestteamid")) {

					guestTeam = new BaseTeamData();

					guestTeam.teamID = data.optInt("guestteamid");
					guestTeam.teamName = data.optString("guestteamname");
					guestScore = data.optString("guestscore");
					// Passes the "matchstartdate" text to DateUtils.stringToString with a full
					// date-time input pattern and a shorter month-day hour-minute output pattern.
					this.matchStartTime = DateUtils.stringToString(data.optString("matchstartdate"), "yyyy-MM-dd HH:mm:ss",
							"MM-dd HH:mm");
				}
			}
		}

		@Override
		public int compareTo(Object another) {
			// The argument must be a ScoreRow, because it is cast directly.
			return compareRank((ScoreRow) another);
		}

	}
}
