/*
 * Builds a team's detail from a JSON object whose "modules" array holds blocks tagged by a "tid"
 * template id. One block gives the team profile, one its match record and one its squad grouped by
 * position. Each block reads its content from data.dlist, and blocks with other ids are skipped. A
 * block that is absent leaves its field null, and a later block with the same id overwrites an
 * earlier one. Team history goes through MatchHistory.TeamRecord, and each squad member goes
 * through BasePlayerData.parse.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchHistory.TeamRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseTeamData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String teamName;

	public String teamIcon;

	public TeamInfo2 profile;

	public int teamID;

	/**
	 * position, player data
	 */
	public Map<String, List<BasePlayerData>> players;

	public TeamRecord history;

	/**
	 * Returns null only for a null object. An empty object still yields a team with empty name and
	 * icon and all other fields null.
	 */
	public static BaseTeamData parse(JSONObject jo) {

		BaseTeamData team = null;

		if (jo != null) {

			team = new BaseTeamData();

			team.teamName = jo.optString("name");
			team.teamIcon = jo.optString("icon");

			JSONArray ms = jo.optJSONArray("modules");
			if (ms != null && ms.length() > 0) {
				for (int i = 0; i < ms.length(); i++) {
					JSONObject m = ms.optJSONObject(i);
					if (m != null) {
						if ("t_team_detail_1".equals(m.opt("tid"))) {
							JSONObject data = m.optJSONObject("data");
							if (data != null) {
								JSONArray ds = data.optJSONArray("dlist");
								if (ds != null && ds.length() > 0) {
									// Only the first dlist entry is used as the profile, and it
									// must be a non-empty object.
									JSONObject profile = ds.optJSONObject(0);
									if (profile != null && profile.length() > 0) {
										TeamInfo2 info = new TeamInfo2();

										info.address = profile
												.optString("address");
										info.best = profile.optString("best");
										info.capacity = profile
												.optString("capacity");
										info.city = profile.optString("city");
										info.country = profile
												.optString("country");
										info.email = profile.optString("email");
										info.establish = profile
												.optString("establish");
										info.glory = profile.optString("glory");
										info.profile = profile
												.optString("profile");
										info.stadium = profile
												.optString("stadium");
										info.website = profile
												.optString("website");

										team.profile = info;
									}
								}
							}
						} else if ("t_team_history_1".equals(m.opt("tid"))) {
							JSONObject data = m.optJSONObject("data");
							if (data != null) {
								JSONArray ds = data.optJSONArray("dlist");
								if (ds != null && ds.length() > 0) {
									// TeamRecord.parse returns null for a null or empty entry, so
									// history can still be null after this assignment.
									TeamRecord history = TeamRecord
											.parse(ds.optJSONObject(0));
									team.history = history;
								}
							}
						} else if ("t_team_player_1".equals(m.opt("tid"))) {
							JSONObject data = m.optJSONObject("data");
							if (data != null) {
								JSONArray ds = data.optJSONArray("dlist");
								if (ds != null && ds.length() > 0) {

									// The map is created only when the squad block has entries. A
									// group whose own dlist is missing or empty is not added, so a
									// position with no players never appears as a key, and a
									// repeated title replaces the earlier group's list.
									team.players = new HashMap<String, List<BasePlayerData>>();

									for (int j = 0; j < ds.length(); j++) {
										JSONObject dd = ds.optJSONObject(j);
										String pos = dd.optString("title");
										JSONArray dl = dd.optJSONArray("dlist");
										if (dl != null && dl.length() > 0) {

											List<BasePlayerData> ops = new ArrayList<BasePlayerData>();

											for (int k = 0; k < dl.length(); k++) {
												BasePlayerData player = BasePlayerData
														.parse(dl
																.optJSONObject(k));
												// A null or empty entry comes back null from
												// BasePlayerData.parse and is still added, so a list
												// can hold nulls.
												ops.add(player);
											}

											team.players.put(pos, ops);
										}
									}
								}
							}
						}
					}
				}
			}

		}

		return team;

	}

}
