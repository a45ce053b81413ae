/*
 * Parses a public chat message into a PublicChatRecord and passes it to the PublicChatCallBack
 * with a chat type that depends on whether a recipient is present. The sender gets level, guard,
 * medal and stealth data from the message root. When the sender is the logged-in user, an update
 * event carries their avatar, name and stealth flag so the shared user info follows the room
 * state.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.support.annotation.NonNull;
import android.text.Html;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.chat.record.bean.PublicChatRecord;
import com.selviren.liveroom.record.RoomStealthy;
import com.selviren.liveroom.record.UserInfoRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ： 聊天信息
 */
public class SelterelChatParser extends BaseChatParse<PublicChatParse.PublicChatCallBack> {
    /**
     * Log tag for the chat lines written below.
     */
    final String TAG = SelterelChatParser.class.getSimpleName();

    @Override
    public boolean parse(@NonNull String msg) {
        try {
            JSONObject rootJson = new JSONObject(msg);
            JSONObject contentJson = rootJson.getJSONObject("msg");
            PublicChatRecord chat = new PublicChatRecord();

            JSONObject fromJson = contentJson.optJSONObject("user");
            if (fromJson != null) {
                // Sender fields are overwritten only when the message carries them, so values
                // parsed from the user object remain otherwise.
                ChatPlainRecord from = parseUserRecord(ChatPlainRecord.class, fromJson);
                if(contentJson.has("vipType")) {
                    from.setVipType(contentJson.getString("vipType"));
                }
                if(contentJson.has("guardType")) {
                    from.setGuardType(contentJson.getString("guardType"));
                }
                JSONObject medalJson = contentJson.optJSONObject("medal");
                if (medalJson != null) {
                    from.setUserMedal(parseUserMedal(medalJson));
                }
                JSONObject stealthyJson = contentJson.optJSONObject("stealthy");
                if(stealthyJson != null){
                    from.setStealthy(parseStealth(stealthyJson));
                }
                chat.from = from;
            }
            JSONObject toJson = contentJson.optJSONObject("to");
            if (toJson != null) {
                chat.to = super.parseUserRecord(ChatPlainRecord.class, toJson);
            }
            // An emoji message carries no text, and otherwise "content" is mandatory: getString
            // throws and the message is dropped when it is missing.
            if (contentJson.has("emojiId")) {
                chat.vipEmojiId = contentJson.getString("emojiId");
                Logger2.e(TAG,"chat:vipEmojjId is " + chat.vipEmojiId);
            } else {
                // Html.fromHtml followed by toString leaves plain text with markup removed and
                // entities decoded.
                chat.msg = Html.fromHtml(contentJson.getString("content")).toString();
                Logger2.e(TAG,"chat:" + chat.msg);
            }
            if (contentJson.has("via")) {
                chat.via = contentJson.getString("via");
            }
            //自己的聊天信息带上隐身状态时同步更新userInfo
            if(chat.from != null && YoyoExt.getInstance().getUserModel().isLogin()
                    && chat.from.getUserId().equals(YoyoExt.getInstance().getUserModel().getUid())){
                RoomStealthy roomStealthy = new RoomStealthy(chat.from.getAvatar(),chat.from.getUsername(),chat.from.isStealthy());
                Event.dispatchCustomEvent("action_update_user_info",new UserInfoRecord(YoyoExt.getInstance().getUserModel().getUid(),roomStealthy));
            }
            if (mParseCallBack != null) {
                // The type is assigned inline and passed along: no recipient gives the public
                // type, and a recipient gives the directed public type.
                mParseCallBack.onMessage((chat.chatType = chat.to == null ? "type_chat_public" : "type_chat_public_to"), chat);
            }
        } catch (JSONException e) {

        } catch (InstantiationException e) {

        } catch (IllegalAccessException e) {

        }
        return true;
    }
}
