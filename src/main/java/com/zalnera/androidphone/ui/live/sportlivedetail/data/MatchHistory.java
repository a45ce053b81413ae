/*
 * Parses head-to-head history into a tree. Each HeadToHead holds a GameRecord of past meetings
 * between the two teams and one TeamRecord per side, each with win, draw and loss counts and a
 * list of HistoryMatch games. The JSON carries no team objects; callers attach them afterwards
 * with setHostTeam and setGuestTeam. Those calls must come after parse, because they only fill
 * records that already exist. TeamRecord is also used by BaseTeamData for a single team's history.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * match history data [head to head].
 * 
 */
public class MatchHistory extends CompetitionData {

	/**
	 * Returns one HeadToHead per array entry, in order, and an empty list for a null array.
	 */
	public static List<DataItem> parseList(JSONArray data) {

		List<DataItem> list = new ArrayList<DataItem>();

		if (data != null) {

			for (int i = 0; i < data.length(); i++) {

				JSONObject jo = data.optJSONObject(i);

				HeadToHead h2h = new HeadToHead();
				h2h.parse(jo);

				list.add(h2h);
			}

		}

		return list;
	}

	public static class HeadToHead extends DataItem {

		public GameRecord gameHistory;

		public TeamRecord hostHistory;

		public TeamRecord guestHistory;

		/**
		 * Sets the host team on the shared game record and on the host record. A null record is
		 * skipped, so calling this before parse has no effect.
		 */
		public void setHostTeam(BaseTeamData team) {
			if (gameHistory != null) {
				gameHistory.homeTeam = team;
			}

			if (hostHistory != null) {
				hostHistory.team = team;
			}
		}

		/**
		 * Mirrors setHostTeam for the guest side, writing to guestTeam and guestHistory.
		 */
		public void setGuestTeam(BaseTeamData team) {
			if (gameHistory != null) {
				gameHistory.guestTeam = team;
			}

			if (guestHistory != null) {
				guestHistory.team = team;
			}
		}

		/**
		 * Each record becomes null when its key is missing or empty. For a null or empty object,
		 * all three keep their earlier values.
		 */
		public void parse(JSONObject data) {
			if (data != null && data.length() > 0) {
				gameHistory = GameRecord.parse(data.optJSONObject("gamehistory"));
				hostHistory = TeamRecord.parse(data.optJSONObject("hosthistory"));
				guestHistory = TeamRecord.parse(data.optJSONObject("guesthistory"));
			}
		}
	}

	public static class GameRecord {
		public int id;
		public int scheduleId;
		public int wins;
		public int draws;
		public int losses;
		public BaseTeamData homeTeam;
		public BaseTeamData guestTeam;
		public List<HistoryMatch> history;

		public static GameRecord parse(JSONObject data) {

			GameRecord record = null;

			if (data != null && data.length() > 0) {

				record = new GameRecord();

				record.id = data.optInt("id");
				record.scheduleId = data.optInt("competitionscheduleid");
				record.wins = data.optInt("win");
				// The JSON key "flat" holds draws, as it does in TeamRecord and
				// ScoreTable.ScoreRow.
				record.draws = data.optInt("flat");
				record.losses = data.optInt("lose");

				// history is always a list, empty when the array is absent. It may hold nulls for
				// null or empty entries.
				record.history = HistoryMatch.parseList(data.optJSONArray("history"));
			}

			return record;
		}
	}

	public static class TeamRecord {

		public int wins;

		public int draws;

		public int losses;

		public BaseTeamData team;

		public List<HistoryMatch> matches;

		public static TeamRecord parse(JSONObject data) {

			TeamRecord record = null;

			if (data != null && data.length() > 0) {

				record = new TeamRecord();

				record.wins = data.optInt("win");
				record.draws = data.optInt("flat");
				record.losses = data.optInt("lose");

				record.matches = HistoryMatch.parseList(data.optJSONArray("history"));
			}

			return record;
		}
	}

	public static class HistoryMatch {
		public String competitionName;
		public long date;
		/**
		 * Both teams are created up front so parse can set their ids and names directly. They
		 * carry no icon, profile or players.
		 */
		public BaseTeamData hostTeam = new BaseTeamData();
		public BaseTeamData guestTeam = new BaseTeamData();

		public int hostScore;
		public int guestScore;

		public boolean isNeutral;

		public static HistoryMatch parse(JSONObject data) {

			HistoryMatch match = null;

			if (data != null && data.length() > 0) {

				match = new HistoryMatch();

				match.competitionName = data.optString("competitionname");
				// date is taken as a raw long as sent, with 0 when absent.
				match.date = data.optLong("date");
				match.guestTeam.teamID = data.optInt("guestid");
				match.guestTeam.teamName = data.optString("guestname");
				match.guestScore = data.optInt("guestscore");
				match.hostTeam.teamID = data.optInt("hostid");
				match.hostTeam.teamName = data.optString("hostname");
				match.hostScore = data.optInt("hostscore");
				match.isNeutral = data.optBoolean("isneutral");
			}

			return match;
		}

		public static List<HistoryMatch> parseList(JSONArray array) {
			List<HistoryMatch> matches = new ArrayList<MatchHistory.HistoryMatch>();

			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					matches.add(parse(array.optJSONObject(i)));
				}
			}

			return matches;
		}
	}
}
