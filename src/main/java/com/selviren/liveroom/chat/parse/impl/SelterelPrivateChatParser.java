/*
 * Parses a private chat message and builds a PrivateChatRecord through its Builder from sender,
 * recipient and text. The result is delivered through onMessage with the private chat type. The
 * sender gets level, guard and medal data from the message root before being set on the builder.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.support.annotation.NonNull;
import android.text.Html;

import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;
import com.selviren.liveroom.module.live.common.privatechat.record.PrivateChatRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：龙珠 私信聊天数据
 */

public class SelterelPrivateChatParser extends BaseChatParse<PrivateChatParse.PrivateChatCallBack> {

    @Override
    public boolean parse(@NonNull String msg) {
        try {
            JSONObject rootJson = new JSONObject(msg);
            JSONObject contentJson = rootJson.getJSONObject("msg");
            PrivateChatRecord.Builder builder =  new PrivateChatRecord.Builder();

            JSONObject fromJson = contentJson.optJSONObject("user");
            if (fromJson != null) {
                // Root level vipType and guardType overwrite the sender's values only when
                // present.
                ChatPlainRecord from = parseUserRecord(ChatPlainRecord.class, fromJson);
                if (contentJson.has("vipType")) {
                    from.setVipType(contentJson.getString("vipType"));
                }
                if (contentJson.has("guardType")) {
                    from.setGuardType(contentJson.getString("guardType"));
                }
                JSONObject medalJson = contentJson.optJSONObject("medal");
                if (medalJson != null) {
                    from.setUserMedal(parseUserMedal(medalJson));
                }
                builder.setFrom(from);
            }

            JSONObject toJson = contentJson.optJSONObject("to");
            if (toJson != null) {
                ChatPlainRecord to = super.parseUserRecord(ChatPlainRecord.class, toJson);
                builder.setTo(to);
            }

            // "content" is mandatory; without it getString throws and nothing is delivered.
            String chatContent = Html.fromHtml(contentJson.getString("content")).toString();
            builder.setMsg(chatContent, false);

            // The built record is treated as possibly null, and when it is null the via field and
            // the delivery are both skipped.
            PrivateChatRecord chat = builder.build();
            if (contentJson.has("via") && chat != null) {
                chat.setVia(contentJson.getString("via"));
            }

            if (mParseCallBack != null && chat != null) {
                // The chat type is set only when a callback exists, right before delivery.
                chat.chatType = "type_chat_private";
                mParseCallBack.onMessage(chat);
            }
        } catch (JSONException e) {

        } catch (InstantiationException e) {

        } catch (IllegalAccessException e) {

        }
        return true;
    }
}
