/*
 * Converts a block on/off push into a ToggleRecord holding the enable flag, the operator and the
 * target user. It tags the record "type_chat_toggle_block" and hands it to
 * ToggleBloakChatCallBack.onToggleBlock.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.ToggleRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleBlockParser extends BaseChatParse<ToggleBlockParser.ToggleBloakChatCallBack> {
	@Override
	public boolean parse(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data).getJSONObject("msg");
			ToggleRecord toggleRecord = new ToggleRecord();
			// "enable" is required: if it is missing or not a boolean, the JSONException is
			// swallowed and no callback runs. "operator" and "touser" may be absent.
			toggleRecord.isEnable = jsonObject.getBoolean("enable");
			toggleRecord.operator = parseUserRecord(ToggleRecord.ToggleUser.class, jsonObject.optJSONObject("operator"));
			toggleRecord.touser = parseUserRecord(ToggleRecord.ToggleUser.class, jsonObject.optJSONObject("touser"));
			toggleRecord.chatType = "type_chat_toggle_block";
			if (mParseCallBack != null){
				mParseCallBack.onToggleBlock(toggleRecord);
			}
		} catch (JSONException e) {

		} catch (InstantiationException e) {

		} catch (IllegalAccessException e) {

		}
		return true;
	}

	public interface ToggleBloakChatCallBack extends BaseChatCallback {

		void onToggleBlock(ToggleRecord record);
	}
}
