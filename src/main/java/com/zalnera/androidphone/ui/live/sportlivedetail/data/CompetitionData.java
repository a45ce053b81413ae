/*
 * Turns one JSON section of the live detail into typed items chosen by its template id "tid", and
 * orders sections by tab position. parse picks a per-template parser for data.dlist and stores its
 * result in items. compareTo sorts sections by the indexes in LiveDetailLoader.tabIndexes, with
 * templates that have no index placed last.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.androidphone.ui.live.sportlivedetail.remote.LiveDetailLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * live detail data.
 * 
 */
public class CompetitionData implements Comparable {

	public String competitionId;

	public String templateId;

	/**
	 * The element type depends on templateId, so callers must cast to the list type that the
	 * matching parser produced.
	 */
	public List<? extends DataItem> items;

	public CompetitionData() {

	}

	/**
	 * Returns null for a null or empty object, or for one without a "data" object. For an unknown
	 * template id the section is still returned with items left null. The schedule branch also
	 * leaves items null when dlist is missing and falls through to the final return.
	 */
	public static CompetitionData parse(JSONObject jo) {

		CompetitionData data = null;

		if (jo != null && jo.length() > 0) {

			data = new CompetitionData();
			data.competitionId = jo.optString("id");
			data.templateId = jo.optString("tid");

			JSONObject dd = jo.optJSONObject("data");
			if (dd != null) {
				JSONArray ds = dd.optJSONArray("dlist");

				if ("t_competition_schedule_1".equals(data.templateId)) {

					if (ds != null) {

						List<MatchSchedule> items = new ArrayList<MatchSchedule>();

						for (int i = 0; i < ds.length(); i++) {
							JSONObject sd = ds.optJSONObject(i);

							MatchSchedule item = new MatchSchedule();

							item.parse(sd);

							items.add(item);
						}
						data.items = items;
						return data;
					}
				}

				else if ("t_competition_score_1".equals(data.templateId)) {

					data.items = ScoreTable.parseList(ds);

					return data;
				}

				else if ("t_competition_history_1".equals(data.templateId)) {

					data.items = MatchHistory.parseList(ds);
					return data;
				}

				else if ("t_competition_schedule_team_prediction_1".equals(data.templateId)) {

					data.items = TeamPrediction.parseList(ds);

					return data;
				}

				else if ("t_competition_schedule_goal_1".equals(data.templateId)) {

					data.items = GoalList.parseList(ds);

					return data;
				}

				else if ("t_competition_schedule_team_statistics_1".equals(data.templateId)) {

					data.items = LiveTeamRankData.parseTeamRanks(ds);

					return data;
				}

				else if ("t_competition_schedule_team_basketballscore_1".equals(data.templateId)) {

					data.items = TeamValueList.parseList(ds);

					return data;
				}

				else if ("t_competition_schedule_player_statistics_1".equals(data.templateId)) {

					data.items = PlayerStatistics.parseList(ds);

					return data;
				}
				else if ("t_live_competition_schedule_score_1".equals(data.templateId)) {

					// This branch has no early return; it reaches the same final return with items
					// set.
					data.items = LiveScoreData.parseScores(ds);
				}
			}
			else {
				// without a data block there is nothing to return
				data = null;
			}
		}

		return data;
	}

	public int compareOrder(CompetitionData another) {

		int result = Integer.MAX_VALUE;

		if (another == null) {

			// Returning -1 for a null argument places this section before a null one.
			result = -1;

		}
		else {
			// A template without a tab index counts as Integer.MAX_VALUE. For example, indexes 2
			// and 5 give 2 - 5 = -3, so the section with index 2 sorts first.
			Integer index = LiveDetailLoader.tabIndexes.get(this.templateId);
			Integer index2 = LiveDetailLoader.tabIndexes.get(another.templateId);

			if (index == null) {
				index = Integer.MAX_VALUE;
			}

			if (index2 == null) {
				index2 = Integer.MAX_VALUE;
			}

			result = index - index2;
		}

		return result;

	}

	@Override
	public int compareTo(Object another) {
		// Only CompetitionData instances may be compared, because the argument is cast directly.
		return compareOrder((CompetitionData) another);
	}

}
