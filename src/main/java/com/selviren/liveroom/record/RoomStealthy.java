/*
 * Holds a user's stealth display values (avatar, nickname, hidden flag). The record can be built
 * empty, from a chat-message stealth record, from a JSON object or from explicit values.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;

import org.json.JSONObject;

public class RoomStealthy extends BaseRecord {
    public String avatar;
    public boolean isHide;
    public String nickname;

    public RoomStealthy() {
    }

    /**
     * The argument must not be null; the constructor reads its getters directly.
     */
    public RoomStealthy(ChatMessageRecord.UserChatStealthy stealthy) {
        this.avatar = stealthy.getAvatar();
        this.isHide = stealthy.isHide();
        this.nickname = stealthy.getNickname();
    }

    public RoomStealthy(JSONObject jo) {
        // A null object leaves the fields at null and false. A missing key gives an empty string
        // or false through the opt methods.
        if (null != jo) {
            this.avatar = jo.optString("avatar");
            this.isHide = jo.optBoolean("isHide");
            this.nickname = jo.optString("nickname");
        }
    }

    /**
     * The argument order is avatar, nickname, isHide, which differs from the field declaration
     * order.
     */
    public RoomStealthy(String avatar, String nickname, boolean isHide) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.isHide = isHide;
    }
}
