/*
 * Fetches pages of people from the people list API and turns each JSON entry into a SearchResult.
 * getPeopleList builds the query string, waits for the HTTP GET and passes each element of
 * peopleList to parsePeople. SearchHotWordLoader calls parsePeople as well, for its single hot
 * person.
 */
package com.zalnera.androidphone.ui.search.hotdata;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.search.SearchResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleLoader {

	private Context context;

	public PeopleLoader(Context context) {
		this.context = context;
	}

	/**
	 * Reuses SearchResult fields for people data, for example name goes into keyword, photo into
	 * category and news into url, and the adapters read them back by the same mapping. Missing
	 * keys become empty strings or 0 through the opt getters, so only a null object yields null.
	 */
	public static SearchResult parsePeople(JSONObject s) throws JSONException {
		if (null == s) {
			return null;
		}
		SearchResult people = new SearchResult();
		people.keyword = s.optString("name");
		people.total = s.optInt("id");
		people.summary = s.optString("firstLetterSpell");
		people.cover = s.optString("firstLetter");
		people.category = s.optString("photo");
		// A relative photo path is made absolute against the image host, and its .jpg suffix is
		// swapped for the sized variant; for example, a/b.jpg becomes a/b_96X128.jpg under that
		// host.
		if (!TextUtils.isEmpty(people.category)
				&& !people.category.startsWith("http://")) {
			people.category = "http://img26.videoimg.example/"
					+ people.category.replace(".jpg", "_96X128.jpg");
		}
		people.author = s.optString("gender");
		people.page = s.optInt("frequence");
		people.timestamp = s.optInt("nameSortRank");
		people.source = s.optString("chType");
		people.url = s.optString("news");

		JSONArray array = s.optJSONArray("work");
		// Blank work entries are skipped, and tags stays unset when the array is absent or empty.
		if (array != null && array.length() > 0) {
			ArrayList<String> tags = new ArrayList<String>();
			for (int j = 0; j < array.length(); j++) {
				String tag = array.optString(j);
				if (!TextUtils.isEmpty(tag)) {
					tags.add(tag);
				}
			}
			people.tags = tags;
		}

		JSONObject rank = s.optJSONObject("rank");
		if (rank != null) {
			// The range fields hold the rank object's peopleId and rank, not the bounds of a
			// range.
			SearchResult.Range range = new SearchResult.Range();
			range.start = rank.optInt("peopleId");
			range.end = rank.optInt("rank");
			people.range = range;
		}

		return people;
	}

	/**
	 * page and size are sent as pn and ps, and a blank firstWord leaves out the letter filter.
	 * Returns null when parsing fails or peopleList is missing or empty, and entries that aren't
	 * JSON objects are dropped.
	 */
	public ArrayList<SearchResult> getPeopleList(int page, int size,
			String firstWord) {
		Bundle param = new Bundle();
		param.putString("sort", "frequence");
		param.putString("pn", "" + page);
		param.putString("ps", "" + size);
		if (!TextUtils.isEmpty(firstWord)) {
			param.putString("firstLetter", firstWord);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("auth=YOUR_AUTH_KEY");
		sb.append(DataCommon.addBipParam(context));
		sb.append("&");
		sb.append(HttpUtils.generateQuery(param));

		String url = "http://epg.api.video.example/peopleList.api?";
		String s = HttpUtils.httpGet(url, sb.toString()).getData();
		try {
			JSONObject obj = new JSONObject(s);
			JSONArray data = obj.optJSONArray("peopleList");
			if (data != null && data.length() > 0) {
				ArrayList<SearchResult> result = new ArrayList<SearchResult>();
				for (int i = 0; i < data.length(); i++) {
					SearchResult item = parsePeople(data.optJSONObject(i));
					if(item != null) {
						result.add(item);
					}
				}
				return result;
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}

		return null;
	}

}
