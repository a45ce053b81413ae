/*
 * Builds a RollVipRecord from a headline push and broadcasts it as "action_headline_data_update"
 * once its headline data is built. Nothing is sent unless a user object can be parsed from "msg".
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.HeadLineWatcher;
import com.selviren.liveroom.chat.record.bean.RollVipRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class RollVipParser extends BaseChatParse<HeadLineWatcher> {
	@Override
	public boolean parse(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data).getJSONObject("msg");
			RollVipRecord.RollVipUser user = parseUserRecord(RollVipRecord.RollVipUser.class, jsonObject.optJSONObject("user"));
			// All record fields come from the top level of "msg" through optString, so absent keys
			// become empty strings rather than errors. Only a missing "msg" aborts, and it does so
			// silently.
			if (user != null) {
				user.setVipType(jsonObject.optString("vipType"));
				RollVipRecord rollVipRecord = new RollVipRecord();
				rollVipRecord.user = user;
				rollVipRecord.isSport = jsonObject.optString("isSport");
				rollVipRecord.isSportV2 = jsonObject.optString("isSportV2");
				rollVipRecord.itemType = jsonObject.optString("itemType");
				rollVipRecord.moneyCost = jsonObject.optString("moneyCost");
				rollVipRecord.number = jsonObject.optString("number");
				rollVipRecord.position = jsonObject.optString("position");
				rollVipRecord.roomId = jsonObject.optString("roomId");
				rollVipRecord.time = jsonObject.optString("time");

				// 构建头条信息等
				rollVipRecord.buildHeadLineMsg();
				// Dispatched after buildHeadLineMsg, so receivers get a record whose headline data
				// is already built.
				Event.dispatchCustomEvent("action_headline_data_update", rollVipRecord);
			}
		} catch (JSONException e) {

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return true;
	}
}
