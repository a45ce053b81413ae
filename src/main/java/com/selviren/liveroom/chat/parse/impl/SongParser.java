/*
 * Parses song-request pushes into a ChatSongRecord that holds the requesting user and their
 * badges, the song name, the item type and optional song details. It passes the record to
 * SongCallback.onGetSongMsg only for accepted songs, or for song choices made by someone other
 * than the logged-in user.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;
import com.selviren.liveroom.chat.record.bean.GiftUserChatRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SongParser extends BaseChatParse<SongParser.SongCallback> {

	@Override
	public boolean parse(String data) {
		try {
			JSONObject jsonChatData = new JSONObject(data).getJSONObject("msg");
			ChatSongRecord chatRecord = new ChatSongRecord();
			chatRecord.chatType = "yoyo_choose_song";
			// getJSONObject makes "user" mandatory: without it, a JSONException is printed and no
			// callback runs.
			chatRecord.user = parseUserRecord(GiftUserChatRecord.class, jsonChatData.getJSONObject("user"));
			// Each optional badge field is copied only when its key is present; otherwise the user
			// keeps whatever parseUserRecord gave it.
			if (jsonChatData.has("vipType")) {
				chatRecord.user.setVipType(jsonChatData.getString("vipType"));
			}
			if (jsonChatData.has("medal")) {
				chatRecord.user.setUserMedal(parseUserMedal(jsonChatData.getJSONObject("medal")));
			}
			if (jsonChatData.has("guardType")) {
				chatRecord.user.setGuardType(jsonChatData.getString("guardType"));
			}
			if (jsonChatData.has("isYearGuard")) {
				chatRecord.user.setIsYearGuard(jsonChatData.getString("isYearGuard"));
			}
			if (jsonChatData.has("itemType")) {
				chatRecord.setItemType(jsonChatData.getString("itemType"));
			}
			if (jsonChatData.has("songName")) {
				chatRecord.setSongName(jsonChatData.getString("songName"));
			}
			if(jsonChatData.has("songInfo")){
				chatRecord.songInfo = new Gson().fromJson(jsonChatData.getString("songInfo") , ChatSongRecord.SongInfo.class);
			}

			String itemType = chatRecord.getItemType();
			String uid = YoyoExt.getInstance().getUserModel().getUid();
			RoomModel.getInstance().getSingerUid();
			// Example: itemType "accept_song" always reaches the callback. "choose_song" from user
			// id "42" reaches it unless the current uid is also "42". Any other value is dropped.
			if ("accept_song".equals(itemType) || 
				("choose_song".equals(itemType)  && !chatRecord.user.getUserId().equals(uid))) {// 选歌 已经点歌成功都需要显示到聊天列表
			
				if (null != mParseCallBack) {
					mParseCallBack.onGetSongMsg(chatRecord);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return true;
	}

	public interface SongCallback extends BaseChatCallback {

		void onGetSongMsg(ChatSongRecord record);
	}

}
