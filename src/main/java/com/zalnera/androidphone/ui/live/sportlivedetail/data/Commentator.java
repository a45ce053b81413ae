/*
 * Parses the commentator entries of a match: each JSON object becomes one Commentator with its
 * video, section, icon and pay values. parseList maps an array to a list in the same order.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.data.sports.model.IconDesc;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commentator {

	public int programId;
	public int iconType;
	public String commentatorName;
	public String imageUrl;
	public long videoId;
	public int matchType;
	public long sectionId;

	public int programPay;
	public IconDesc iconDesc;

	public Commentator() {

	}

	/**
	 * Returns null for a null or empty object. The matchId argument is stored as matchType rather
	 * than read from the JSON.
	 */
	public static Commentator parse(JSONObject data, int matchId) {

		Commentator commentator = null;

		if (data != null && data.length() > 0) {

			commentator = new Commentator();

			commentator.programId = data.optInt("id");
			// An absent "icon" key gives 0.
			commentator.iconType = data.optInt("icon", 0);

			commentator.commentatorName = data.optString("commentator");
			commentator.imageUrl = data.optString("imageurl");

			commentator.videoId = data.optLong("videoid");
			commentator.matchType = matchId;

			commentator.sectionId = data.optLong("sectionid");

			commentator.programPay = ParseUtil.parseInt(data
					.optString("programpay"));

			JSONObject iconDescData = data.optJSONObject("icondesc");
			// iconDesc stays null when the "icondesc" object is absent.
			if (iconDescData != null) {
				commentator.iconDesc = new IconDesc();
				commentator.iconDesc.icon = iconDescData.optString("icon");
				commentator.iconDesc.name = iconDescData.optString("name");
				commentator.iconDesc.displayName = iconDescData
						.optString("displayname");
				commentator.iconDesc.bgColor = iconDescData.optString("bgcolor");
				commentator.iconDesc.wordColor = iconDescData
						.optString("wordcolor");

			}
		}

		return commentator;
	}

	/**
	 * Always returns a list, empty for a null array. Nulls returned by parse are kept, so the list
	 * length equals the array length.
	 */
	public static List<Commentator> parseList(JSONArray array, int matchId) {
		List<Commentator> items = new ArrayList<Commentator>();

		if (array != null) {

			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.optJSONObject(i);
				Commentator item = parse(data, matchId);
				items.add(item);
			}
		}

		return items;
	}
}
