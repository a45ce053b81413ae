/*
 * Parses a predicted line-up: each array entry becomes a PredictedPlayer with a team id, a numeric
 * position and a BasePlayerData holding id, name, shirt number and photo. PredictedPlayer sorts by
 * position. The homeTeam, guestTeam and player list fields are not filled by this parser.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * team prediction.
 * 
 */
public class TeamPrediction extends CompetitionData {

	public BaseTeamData homeTeam;

	public BaseTeamData guestTeam;

	public List<PredictedPlayer> homePlayers = new ArrayList<PredictedPlayer>();

	public List<PredictedPlayer> guestPlayers = new ArrayList<PredictedPlayer>();

	public TeamPrediction() {

	}

	/**
	 * Always returns a list with one entry per array element, in order. Players from both teams
	 * share this list and are told apart by teamId.
	 */
	public static List<PredictedPlayer> parseList(JSONArray data) {

		List<PredictedPlayer> players = new ArrayList<PredictedPlayer>();

		if (data != null) {

			for (int i = 0; i < data.length(); i++) {

				JSONObject dd = data.optJSONObject(i);

				PredictedPlayer player = new PredictedPlayer();

				player.parse(dd);

				players.add(player);

			}
		}

		return players;

	}

	public static class PredictedPlayer extends DataItem implements Comparable {

		public int teamId;

		public int position;

		public BasePlayerData player;

		public void parse(JSONObject data) {

			if (data != null && data.length() > 0) {

				player = new BasePlayerData();

				teamId = data.optInt("teamid");

				player.playerID = data.optInt("playerid");
				player.name = data.optString("name");

				player.shirtno = data.optString("shirtno");

				position = data.optInt("position");

				// The numeric position is also stored as text on the player, so 4 becomes "4".
				player.position = Integer.toString(position);

				player.icon = data.optString("photo");

			}
		}

		/**
		 * Orders by ascending position. Equal positions give 0, a larger other position gives -1,
		 * and a smaller one or a null argument gives 1. For example, this position 2 against
		 * another's 5 gives -1.
		 */
		public int compareByPosition(PredictedPlayer another) {

			int compareResult = 1;

			if (another != null) {
				if (another.position == this.position) {
					compareResult = 0;
				}
				else if (another.position >= this.position) {
					compareResult = -1;
				}
			}

			return compareResult;

		}

		@Override
		public int compareTo(Object another) {
			return compareByPosition((PredictedPlayer) another);
		}

	}
}
