/*
 * Turns a private-chat push into a PrivateChatRecord and hands it to the registered
 * PrivateChatCallBack. parse reads the object under "msg" and takes either the VIP emoji id or the
 * plain text as the message. It resolves sender and recipient through the inherited
 * parseUserRecord, tags the record as a private chat, then calls onMessage.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私人聊天
 */
@Deprecated
public class PrivateChatParse extends BaseChatParse<PrivateChatParse.PrivateChatCallBack> {


    @Override
    public boolean parse(String data) {
        try {
            // A missing "msg", "from", "to" or text key throws JSONException, which is printed and
            // skips the callback; parse still returns true.
            JSONObject jsonChatData = new JSONObject(data).getJSONObject("msg");
            String msg = "";
            boolean isVipEmoji = false;
            // When "vipEmojjId" is present it wins over "msg", and the builder is told that the
            // text is an emoji id rather than chat text.
            if(jsonChatData.has("vipEmojjId")){
                isVipEmoji = true;
                msg = jsonChatData.getString("vipEmojjId");
            } else {
                msg = jsonChatData.getString("msg");
            }
            ChatPlainRecord from = parseUserRecord(ChatPlainRecord.class, jsonChatData.getJSONObject("from"));
            ChatPlainRecord to = parseUserRecord(ChatPlainRecord.class, jsonChatData.getJSONObject("to"));
            PrivateChatRecord record = new PrivateChatRecord.Builder()
                    .setMsg(msg, isVipEmoji)
                    .setFrom(from)
                    .setTo(to)
                    .build();
            record.chatType = "type_chat_private";
            if (null != mParseCallBack){
                mParseCallBack.onMessage(record);
            }
        } catch (JSONException e) {//解析json异常
            e.printStackTrace();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return true;
    }

    public interface PrivateChatCallBack extends BaseChatCallback {

        void onMessage(PrivateChatRecord record);
    }
}
