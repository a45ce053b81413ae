/*
 * Represents one scheduled match in a competition schedule section and fills itself from JSON
 * through parse. Both teams are created in the constructor, so parse writes their id, name and
 * icon in place. Commentators, topic data and videos are built by other parsers from nested
 * values. findCommentator then searches the commentator list that parse set.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.data.topic.TopicData;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * items
 * 
 */
public class MatchSchedule extends DataItem {

	public BaseTeamData homeTeam;

	public BaseTeamData guestTeam;

	public int guestScore;

	public int guestScorePoint;

	public int hostScore;

	public int hostScorePoint;

	/**
	 * False when either score is missing or not an integer. In that case hostScore may already
	 * have been overwritten.
	 */
	public boolean hasScore;

	public long startTime;

	public long endTime;

	public String round;

	/**
	 * Although the type is a boxed Long, parse always assigns a value, with 0 when "sectionid" is
	 * absent.
	 */
	public Long sectionId;

	/** True when the detail was loaded by its section id: the booking key is then "sectionId_matchId". */
	public boolean hasSection;

	public String competitionName;

	public String competitionIcon;

	public String seasonName;

	public boolean isVersus;

	public boolean hasAlarm;

	public String scheduleMark;

	public String title;

	public int matchId;

	public int type;

	public String outLink;

	public int programPay;

	public int iconType;

	public List<Commentator> commentators;

	public TopicData topicData;

	public long sortKey;
	public String reserveTitle;
	public int isPay;
	public LiveVideoListData videos;
	public boolean selected;

	public MatchSchedule() {
		homeTeam = new BaseTeamData();
		guestTeam = new BaseTeamData();
	}

	/**
	 * Requires parse to have run first, because commentators is null until then. Returns the first
	 * non-null entry with the given video id, or null when none matches.
	 */
	public Commentator findCommentator(long videoId) {
		Commentator result = null;

		for (Commentator item : commentators) {
			if (item != null && item.videoId == videoId) {
				result = item;
				break;
			}
		}

		return result;
	}

	public void parse(JSONObject data) {

		if (data != null && data.length() > 0) {

			matchId = data.optInt("id");

			homeTeam.teamID = data.optInt("hostid");
			homeTeam.teamName = data.optString("hostname");
			homeTeam.teamIcon = data.optString("hosticon");

			guestTeam.teamID = data.optInt("guestid");
			guestTeam.teamName = data.optString("guestname");
			guestTeam.teamIcon = data.optString("guesticon");

			// getInt throws when a key is missing or not an integer, and that is how a match
			// without a result is detected. The guest score is read second, so a missing
			// guestscore leaves the new hostScore in place.
			try {
				hostScore = data.getInt("hostscore");
				guestScore = data.getInt("guestscore");

				hasScore = true;
			} catch (JSONException e) {
				hasScore = false;
			}

			hostScorePoint = data.optInt("hostscorepoint");
			guestScorePoint = data.optInt("guestscorepoint");

			startTime = data.optLong("starttime");
			endTime = data.optLong("endtime");

			round = data.optString("round");
			sectionId = data.optLong("sectionid");

			competitionName = data.optString("competitionname");
			competitionIcon = data.optString("competitionicon");

			seasonName = data.optString("seasonname");
			isVersus = data.optBoolean("isversus");
			hasAlarm = data.optBoolean("hasalarm");
			scheduleMark = data.optString("schedulemark");
			title = data.optString("title");
			reserveTitle = data.optString("reservetitle");
			type = data.optInt("type");
			isPay = data.optInt("ispay");
			outLink = data.optString("outlink");

			programPay = data.optInt("programpay");

			iconType = data.optInt("icon");

			// Each commentator records this match's id as its matchType, so matchId must be parsed
			// before this call, as it is above.
			commentators = Commentator.parseList(
					data.optJSONArray("commentators"), matchId);

			topicData = TopicData.parse(data.optJSONObject("option"));

			List<LiveVideoListData.VideoItem> vis = LiveVideoListData.VideoItem.parseList(data
					.optJSONArray("videos"));
			// videos stays null unless the array produced at least one item, so callers can test
			// for null instead of checking for an empty list.
			if (vis.size() > 0) {
				videos = new LiveVideoListData();
				videos.items2 = vis;
			}
		}
	}

}
