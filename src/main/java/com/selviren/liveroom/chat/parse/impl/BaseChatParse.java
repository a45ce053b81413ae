/*
 * Shared base for the chat message parsers. Each subclass implements parse on a raw JSON string
 * and reports results through mParseCallBack. The protected helpers turn nested JSON objects into
 * medal, family, stealth and user records, and parseUserRecord combines the other three.
 * setStealthyRealName is applied afterwards and rewrites a hidden user's display name depending on
 * who is viewing.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.text.Html;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.User;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.MedalRecord;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseChatParse<P extends BaseChatCallback> extends BaseRecord {

    /**
     * Stays null until setParseCallBack is called. The parsers check it before each call, so
     * messages parsed earlier reach no callback.
     */
    protected P mParseCallBack;

    /**
     * Returns null for a null object. Otherwise every medal field is optional and stays unset when
     * its key is missing, so an empty object gives an empty MedalRecord.
     */
    protected MedalRecord parseUserMedal(JSONObject medal) throws JSONException {
        if (medal == null) {
            return null;
        }
        MedalRecord record = new MedalRecord();
        // "roomId" takes precedence over the lower-case "roomid" when both are present.
        if (medal.has("roomId")) {
            record.setRoomId(medal.getString("roomId"));
        } else if (medal.has("roomid")) {
            record.setRoomId(medal.getString("roomid"));
        }
        if (medal.has("name")) {
            record.setName(medal.getString("name"));
        }
        if (medal.has("level")) {
            record.setLevel(medal.getString("level"));
        }
        if (medal.has("domain")) {
            record.setDomain(medal.getString("domain"));
        }
        return record;
    }

    /**
     * Copies id, url and badge when present. Null input gives null, which setFamily receives when
     * "family" is not a JSON object.
     */
    protected ChatMessageRecord.UserFamily parseFamily(JSONObject family) throws JSONException {
        if (family != null) {
            ChatMessageRecord.UserFamily userFamily = new ChatMessageRecord.UserFamily();
            if (family.has("id")) {
                userFamily.id = family.getString("id");
            }
            if (family.has("url")) {
                userFamily.url = family.getString("url");
            }
            if (family.has("badge")) {
                userFamily.badge = family.getString("badge");
            }
            return userFamily;
        } else {
            return null;
        }
    }

    /**
     * Follows the same pattern as parseFamily. Each stealth field keeps the record's initial value
     * unless its key is present.
     */
    protected ChatMessageRecord.UserChatStealthy parseStealth (JSONObject stealthy) throws JSONException {
        if (stealthy != null) {
            ChatMessageRecord.UserChatStealthy stealth = new ChatMessageRecord.UserChatStealthy();
            if (stealthy.has("isHide")) {
                stealth.isHide = stealthy.getBoolean("isHide");
            }
            if (stealthy.has("avatar")) {
                stealth.avatar = stealthy.getString("avatar");
            }
            if (stealthy.has("nickname")) {
                stealth.nickname = stealthy.getString("nickname");
            }
            return stealth;
        } else {
            return null;
        }
    }

    /**
     * 解析{@link ChatMessageRecord.UserChatRecord} Json.
     *
     * @param user 用户Json对象.
     * @param clazz User类型.
     * @return 解析出的用户, user为null时返回null.
     */
    protected <T extends ChatMessageRecord.UserChatRecord> T parseUserRecord(Class<T> clazz, JSONObject user) throws JSONException, InstantiationException, IllegalAccessException {
        // The instance is created before the null check. A class without an accessible no-argument
        // constructor therefore throws even when user is null.
        T cUser = clazz.newInstance();
        if (cUser == null || user == null) {
            return null;
        }
        if (user.has("userId")) {
            cUser.setUid(user.getString("userId"));
        }
        // "uid" is read only when getUserId() is still null after the "userId" step.
        if (cUser.getUserId() == null && user.has("uid")) {
            cUser.setUid(user.getString("uid"));
        }

        // Names pass through Html.fromHtml, so markup and entities in them become plain text.
        // "nickname" is preferred over "username".
        if (user.has("nickname")) {
            cUser.setUsername(Html.fromHtml(user.getString("nickname")).toString());
        } else if (user.has("username")) {
            cUser.setUsername(Html.fromHtml(user.getString("username")).toString());
        }

        if (user.has("sex")) {
            cUser.setSex(user.getString("sex"));
        }
        if (user.has("avatar")) {
            cUser.setAvatar(user.getString("avatar"));
        }
        if (user.has("grade")) {
            cUser.setGrade(user.getString("grade"));
        }
        // "newGrade" is applied after "grade" and overwrites it: {"grade":"3","newGrade":"5"}
        // leaves grade "5".
        if (user.has("newGrade")) {
            cUser.setGrade(user.getString("newGrade"));
        }
        if (user.has("geocode")) {
            cUser.setGeocode(user.getString("geocode"));
        }
        if (user.has("family")) {
            JSONObject family = user.optJSONObject("family");
            cUser.setFamily(parseFamily(family));
        }
        if (user.has("vipType")) {
            cUser.setVipType(user.getString("vipType"));
        } else if (user.has("viptype")) {
            cUser.setVipType(user.getString("viptype"));
        }
        if (user.has("guardType")) {
            cUser.setGuardType(user.getString("guardType"));
        }
        // Unlike family and stealthy, a medal value that is not an object leaves the medal unset
        // instead of setting null.
        if (user.has("medal")) {
            JSONObject medal = user.optJSONObject("medal");
            if (medal != null) {
                cUser.setUserMedal(parseUserMedal(medal));
            }
        }
        if(user.has("stealthy")){
            JSONObject stealthy = user.optJSONObject("stealthy");
            cUser.setStealthy(parseStealth(stealthy));
        }
        return cUser;
    }

    /**
     * Only hidden stealth records change. When the viewer qualifies, the nickname becomes "神秘人 ("
     * + real name + ")": real name Ann gives "神秘人 (Ann)" and a null name gives "神秘人 ()". With no
     * target user, the viewer qualifies by matching the room info record's user id; with a target
     * user, by being that user. The stealth object is changed in place, so the caller's record
     * sees the new nickname.
     */
    protected void setStealthyRealName(User targetUser, ChatMessageRecord.UserChatStealthy stealthy, CharSequence realName){
        if (stealthy != null && stealthy.isHide) {
            boolean canSeeRealName = (targetUser == null
                    && String.valueOf(RoomModel.getInstance().getRoomInfoRecord().getUserId())
                    .equals(YoyoExt.getInstance().getUserModel().getUid())
            ) || (targetUser != null
                    && targetUser.getUserId().equals(YoyoExt.getInstance().getUserModel().getUid())
            );
            if (canSeeRealName) {
                stealthy.nickname = "神秘人" + " (" + (realName == null ? "" : realName) + ")";
            }
        }
    }





    /**
     * Receives the whole message text. Every implementation below reads its payload from "msg".
     */
    public abstract boolean parse(String jsonStr);

    public void setParseCallBack(P parseCallBack) {
        this.mParseCallBack = parseCallBack;
    }

}
