/*
 * Turns danmu JSON text into a DanmuSegment. parse reads a root with a contents array through
 * Danmu.fromJson and skips entries it returns null for. parseWithCosplay reads a data object with
 * an infos array using snake_case keys, scales the time values down by ten, and links each entry's
 * cosplay role from the given map.
 */
package com.zalnera.androidphone.danmu.data;

import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalnera.androidphone.danmuv2.DanmuItem;

public class DanmuParser {

	/**
	 * Throws JSONException when the text is not a JSON object, or when contents is missing or not
	 * an array.
	 */
	public static DanmuSegment parse(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		DanmuSegment segment = new DanmuSegment();
		segment.name = root.optString("name");
		JSONArray array = root.getJSONArray("contents");
		segment.danmus = new ArrayList<Danmu>();
		for (int i = 0; i < array.length(); i++) {
			Danmu danmu = Danmu.fromJson(array.getJSONObject(i));
			if (danmu != null) {
				segment.danmus.add(danmu);
			}
		}
		return segment;
	}

	public static DanmuSegment parseWithCosplay(String json, SparseArray<DanmuItem> cosplayMap) throws JSONException {
		JSONObject root = new JSONObject(json);
		JSONObject data = root.getJSONObject("data");
		DanmuSegment segment = new DanmuSegment();
		segment.name = data.optString("name");
		// Integer division by 10 drops the last digit, e.g. a start of 12345 gives a startTime of
		// 1234. play_point below is scaled the same way.
		segment.startTime = data.optLong("start") / 10;
		segment.endTime = data.optLong("end") / 10;
		segment.timestamp = data.optLong("ts") / 10;
		JSONArray array = data.getJSONArray("infos");
		segment.danmus = new ArrayList<Danmu>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject j = array.getJSONObject(i);
			Danmu danmu = new Danmu();
			// id, content and play_point are required, unlike the opt* fields. A missing one
			// throws and aborts the whole segment.
			danmu.id = j.getLong("id");
			danmu.content = j.getString("content");
			danmu.playPoint = j.getLong("play_point") / 10;
			danmu.color = j.optString("font_color");
			danmu.userName = j.optString("user_name");
			danmu.nickName = j.optString("nick_name");
			danmu.facePic = j.optString("facePic");
			danmu.character = j.optInt("character");
			danmu.position = j.optInt("font_position");
			danmu.motion = j.optInt("motion");

			if (j.has("attachment")) {
				JSONObject attach = j.optJSONObject("attachment");
				if (attach != null) {
					danmu.attachment = new Danmu.CosplayAttachment();
					danmu.attachment.roleId = attach.optInt("cosplayRoleId");

					// With a map, the looked-up role may be null when the id is absent, and
					// character is set to 6 either way. Without a map, only roleId is kept.
					if (cosplayMap != null) {
						danmu.cosplayRole = cosplayMap.get(danmu.attachment.roleId);
						danmu.character = 6;
					}
				}
			}

			segment.danmus.add(danmu);
		}
		return segment;
	}

}
