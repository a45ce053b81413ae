/*
 * Parses a kick notice into a ToggleRecord holding the operator and the kicked user, and forwards
 * it through onKick unless the kicked user is the logged-in user.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.chat.record.bean.ToggleRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 踢人解析
 */
public class KickChatParser extends BaseChatParse<KickChatParser.KickChatCallBack> {
    @Override
    public boolean parse(String msg) {
        try {
            JSONObject rootJson = new JSONObject(msg);
            JSONObject contentJson = rootJson.getJSONObject("msg");
            ToggleRecord chat = new ToggleRecord();
            // A missing operator or touser object leaves that field null; the record is still
            // delivered.
            chat.operator = parseUserRecord(ToggleRecord.ToggleUser.class, contentJson.optJSONObject("operator"));
            chat.touser = parseUserRecord(ToggleRecord.ToggleUser.class, contentJson.optJSONObject("touser"));
            chat.chatType = "type_chat_kick";
            //如果被踢人是自己，则不走callback处理。
            if (chat.touser != null && String.valueOf(chat.touser.getUserId()).equals(YoyoExt.getInstance().getUserModel().getUid())){
                ;
            }else if (mParseCallBack != null) {
                mParseCallBack.onKick(chat);
            }
        } catch (JSONException  | InstantiationException | IllegalAccessException e) {

        }
        return true;
    }

    public interface KickChatCallBack extends BaseChatCallback {
        void onKick(ToggleRecord chat);
    }
}
