/*
 * Turns a follow notice into a private chat message. The "msg.from" user becomes the sender of a
 * PrivateChatRecord with the fixed text "我关注了你~", marked as a private chat and passed to the
 * callback.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowParse extends BaseChatParse<FollowParse.FollowChatCallBack> {
    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject msg = json.optJSONObject("msg");

            ChatPlainRecord user = parseUserRecord(ChatPlainRecord.class, msg.getJSONObject("from"));
            PrivateChatRecord record = new PrivateChatRecord.Builder().setMsg("我关注了你~", false).setFrom(user).build();

            record.chatType = "type_chat_private";
            if (mParseCallBack != null) {
                mParseCallBack.onMessage(record);
            }
        } catch (JSONException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return true;
    }

    public interface FollowChatCallBack extends BaseChatCallback {
        void onMessage(PrivateChatRecord record);
    }
}
