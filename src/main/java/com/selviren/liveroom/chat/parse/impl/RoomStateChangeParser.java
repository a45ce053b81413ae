/*
 * Reads room lifecycle pushes and routes them by the top-level "type" to a
 * RoomStateChangeListener. "roomClose" goes to onClosed, "broadcastEnd" to onEnd and
 * "broadcastStart" to onstart, and other types are ignored. DefaultRoomStateChanged is a
 * ready-made listener: it finishes the host Activity on close and turns start and end into app
 * events and chat-list entries. JSON errors end parsing with true, the same as success.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.app.Activity;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间状态变化解析
 */
public class RoomStateChangeParser extends BaseChatParse<RoomStateChangeParser.RoomStateChangeListener> {

    /**
     * The event type is the top-level "type", and the data is under "msg". A missing "msg" is
     * treated as an empty object.
     */
    @Override
    public boolean parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing "type" throws JSONException, so no listener method runs.
            String type = json.getString("type");
            JSONObject jsonChatData = json.optJSONObject("msg");
            if (jsonChatData == null) {
                jsonChatData = new JSONObject();
            }
            long time = 0;
            // Only an all-digit "time" is parsed. For example, "1700000000" yields that value,
            // while "", "-5" or "12s" leave time at 0.
            if (jsonChatData.optString("time").matches("\\d+")) {
                time = Long.valueOf(jsonChatData.getString("time"));
            }
            if (mParseCallBack != null){
                if ("roomClose".equals(type)) {  // 关闭房间
                    mParseCallBack.onClosed(time);
                } else if ("broadcastEnd".equals(type)) { // 直播结束
                    mParseCallBack.onEnd(jsonChatData.optString("playId") , time);
                } else if ("broadcastStart".equals(type)) { // 直播开始
                    mParseCallBack.onstart(jsonChatData.optString("title"), jsonChatData.optString("gameName") ,jsonChatData.optString("gameId"), jsonChatData.optString("playId"), jsonChatData.optString("privateRoomType"));
                }
            }
        } catch (JSONException e) {
            return true;
        }
        return true;
    }

    /**
     * 解析body 默认处理为Finish页
     */
    public static class DefaultRoomStateChanged implements RoomStateChangeListener{
        /**
         * Held as given; a null activity makes onClosed do nothing.
         */
        public Activity mActivity;
        public DefaultRoomStateChanged(Activity activity){
            this.mActivity = activity;
        }

        /**
         * 结束房间
         */
        @Override
        public void onClosed(long time) {
            if (mActivity != null){
                mActivity.finish();
            }
        }

        /**
         * 直播结束推流
         */
        @Override
        public void onEnd(String playId, long time) {
            // playId and time are not read here; the chat record carries only its type.
            ChatMessageRecord chatRecord = new ChatMessageRecord();
            chatRecord.chatType = "type_room_changed_end";
            if (RoomModel.getInstance().getRoomInfoRecord() != null) {
                // The stream URI is cleared before the events go out, so listeners that read the
                // room info see an empty stream URI.
                RoomModel.getInstance().getRoomInfoRecord().setStreamUri("");
            }
            Event.dispatchCustomEvent("action_chat_message_update", chatRecord);
            Event.dispatchCustomEvent("room_end_live");
        }

        /**
         * 直播开始
         */
        @Override
        public void onstart(String title,String gameName ,String gameId, String playId,String privateRoomType) {

            // All five arguments are ignored. Three events go out in a fixed order: start, then
            // enter-success with a null payload, then a chat record of type
            // "type_room_changed_start".
            Event.dispatchCustomEvent("room_start_live");
            Event.dispatchCustomEvent("action_room_enter_success" ,null);
            ChatMessageRecord message = new ChatMessageRecord();
            message.chatType = "type_room_changed_start";
            Event.dispatchCustomEvent("action_chat_message_update", message);
        }
    }

    public interface RoomStateChangeListener extends BaseChatCallback {

        void onClosed(long time);

        void onEnd(String playId , long time);

        void onstart(String title , String gameIdName ,String gameId, String playId,String privateRoomType);
    }
}
