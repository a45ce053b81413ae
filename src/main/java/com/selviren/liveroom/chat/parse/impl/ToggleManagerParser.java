/*
 * Handles room-manager grant and revoke pushes. It builds a ToggleRecord from "enable", "operator"
 * and "touser", then adds the target user to RoomModel's managers or removes them according to
 * "enable". Finally it reports the record to ToggleManagerChatCallBack. parse returns false on
 * every path, whether or not parsing succeeded.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.ToggleRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.RoomSuperManagerRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleManagerParser extends BaseChatParse<ToggleManagerParser.ToggleManagerChatCallBack> {
	@Override
	public boolean parse(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data).getJSONObject("msg");
			ToggleRecord toggleRecord = new ToggleRecord();
			toggleRecord.isEnable = jsonObject.getBoolean("enable");
			toggleRecord.operator = parseUserRecord(ToggleRecord.ToggleUser.class, jsonObject.optJSONObject("operator"));
			toggleRecord.touser = parseUserRecord(ToggleRecord.ToggleUser.class, jsonObject.optJSONObject("touser"));
			toggleRecord.chatType = "type_chat_toggle_manager";
			// Without a resolvable target user, the manager list is left unchanged, yet the
			// callback below still fires.
			if (toggleRecord.touser != null) {
				RoomSuperManagerRecord managerRecord = new RoomSuperManagerRecord();
				managerRecord.setUid(toggleRecord.touser.getUserId());
				// RoomModel is updated before the callback, so a handler that reads the manager
				// list sees the new state.
				if (toggleRecord.isEnable) {// 设置房管
					RoomModel.getInstance().addManager(toggleRecord.touser.getUserId());
				} else {// 取消房管
					RoomModel.getInstance().removeManager(toggleRecord.touser.getUserId());
				}
			}
			if (mParseCallBack != null){
				mParseCallBack.onToggleManager(toggleRecord);
			}
		} catch (JSONException e) {

		} catch (InstantiationException e) {

		} catch (IllegalAccessException e) {

		}
		return false;
	}

	public interface ToggleManagerChatCallBack extends BaseChatCallback {

		void onToggleManager(ToggleRecord record);
	}
}
