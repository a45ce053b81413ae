/*
 * Parses a public chat push into a PublicChatRecord that holds the sender, an optional recipient,
 * and either a VIP emoji id or text. It reports the record through PublicChatCallBack.onMessage
 * together with a chat type chosen by whether a recipient was resolved. Every path returns true,
 * including when JSON or reflection errors are caught.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.chat.record.bean.PublicChatRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共聊天消息处理
 */
@Deprecated
public class PublicChatParse extends BaseChatParse<PublicChatParse.PublicChatCallBack> {
    private static final String TAG = PublicChatParse.class.getSimpleName();

    @Override
    public boolean parse(String data) {
        String msg = null;
        try {
            JSONObject jsonChatData = new JSONObject(data).getJSONObject("msg");
            // optJSONObject yields null for an absent "from" or "to" instead of throwing, so a
            // message without a recipient still parses.
            ChatPlainRecord from = parseUserRecord(ChatPlainRecord.class, jsonChatData.optJSONObject("from"));
            ChatPlainRecord to = parseUserRecord(ChatPlainRecord.class, jsonChatData.optJSONObject("to"));

            PublicChatRecord chatRecord = new PublicChatRecord();
            chatRecord.from = from;
            chatRecord.to = to;
            // Only one of vipEmojiId or msg is assigned on the record here; the other is left
            // untouched.
            if (jsonChatData.has("vipEmojjId")) {
                msg = jsonChatData.getString("vipEmojjId");
                chatRecord.vipEmojiId = msg;
                Logger2.e(TAG, "chat:vipEmojjId is " + msg);
            } else {
                msg = jsonChatData.getString("msg");
                chatRecord.msg = msg;
                Logger2.e(TAG, "chat:" + msg);
            }
            if (mParseCallBack != null) {
                String chatType = null;
                // Example: a payload whose "to" object parseUserRecord turns into a record gives
                // "type_chat_public_to"; a null result gives "type_chat_public".
                if (to == null){
                    chatType = "type_chat_public";
                }else {
                    chatType = "type_chat_public_to";
                }
                chatRecord.chatType = chatType;
                mParseCallBack.onMessage(chatType, chatRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return true;
    }

    public interface PublicChatCallBack extends BaseChatCallback {

        void onMessage(String type, ChatMessageRecord record);
    }
}
