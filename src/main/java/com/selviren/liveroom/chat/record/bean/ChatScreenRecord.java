/*
 * Represents a barrage chat message and its sender. createUseSelfRecord builds one for the
 * signed-in user from a JSON object: room fields come from RoomModel, sender fields from
 * UserModel, and keys present in the JSON then override them. buildScreenContent turns the record
 * into the shown text "name : content", converting emoji through EmojiTool and adding a
 * source-room suffix for one item type coming from another room.
 */
package com.selviren.liveroom.chat.record.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.face.EmojiTool;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕的bean
 */
public class ChatScreenRecord extends ChatMessageRecord {

    public ChatScreenRecord() {
        // Marks these records as barrage messages instead of the inherited public chat default.
        chatType = "type_chat_barrage";
    }

    public String color;
    public String content;
    public String externalKey;
    public String hostName;
    public String itemType;
    public String number;
    public String roomDomain;
    public String roomGameId;
    public String roomId;
    public String style;
    public String time;
    private String sale;
    public ChatScreenUser user;

    public double getSale() {
        // Accepts whole or decimal digits: "8" gives 8.0, "9.5" gives 9.5, while null, "", ".5" or
        // "-1" give 10.
        return sale != null && sale.matches("\\d+|\\d+[.]\\d+") ? Double.valueOf(sale) : 10;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    /**
     * 弹幕的用户信息节点
     */
    public final static class ChatScreenUser extends ChatMessageRecord.UserChatRecord {


    }

    /**
     * Returns null when jo is null or has no "itemName"; a JSONException raised by getString is
     * passed to the caller.
     */
    public final static ChatScreenRecord createUseSelfRecord(JSONObject jo) throws JSONException {
        if (jo != null) {
            ChatScreenRecord screenRecord = new ChatScreenRecord();
            if (jo.has("itemName")) {
                screenRecord.itemType = jo.getString("itemName");
            }
            if (screenRecord.itemType != null) {
                screenRecord.hostName = RoomModel.getInstance().getRoomInfoRecord().getName();
                // Appending "" turns the numeric room id into text.
                screenRecord.roomId = RoomModel.getInstance().getRoomInfoRecord().getRoomId() + "";
                // roomDomain receives the room name, the same value as hostName.
                screenRecord.roomDomain = RoomModel.getInstance().getRoomInfoRecord().getName();
                screenRecord.roomGameId = RoomModel.getInstance().getRoomInfoRecord().getPlayGameId() + "";
                ChatScreenRecord.ChatScreenUser user = new ChatScreenRecord.ChatScreenUser();
                UserModel userModel = YoyoExt.getInstance().getUserModel();
                user.setAvatar(userModel.getAvatar());
                user.setUsername(userModel.getName());
                user.setUid(userModel.getUid());
                // Grade first comes from the user level; a "newGrade" key later in the JSON
                // replaces it.
                user.setGrade(userModel.getUserLvl() + "");
                if (jo.has("number")) {
                    screenRecord.number = jo.getString("number");
                    // A present but non-digit count such as "" or "abc" becomes "1"; when the key
                    // is missing, number stays null.
                    if (screenRecord.number == null || !screenRecord.number.matches("\\d+")) {
                        screenRecord.number = "1";
                    }
                }
                if (jo.has("sendTime")) {
                    screenRecord.time = jo.getString("sendTime");
                }
                if (jo.has("vipType")) {
                    user.setVipType(jo.getString("vipType"));
                }
                if (jo.has("guardType")) {
                    user.setGuardType(jo.getString("guardType"));
                }
                if (jo.has("isYearGuard")) {
                    user.setIsYearGuard(jo.getString("isYearGuard"));
                }
                if (jo.has("newGrade")) {
                    user.setGrade(jo.getString("newGrade"));
                }
                if (jo.has("content")) {
                    screenRecord.content = jo.getString("content");
                }
                // Stealth data is attached only for a hidden user; it uses the nickname while
                // username holds getName.
                if (userModel.isHide()) {
                    user.setStealthy(new UserChatStealthy(userModel.getAvatar(), userModel.getNickName(), userModel.isHide()));
                }
                screenRecord.user = user;
                return screenRecord;
            }
        }
        return null;
    }

    /**
     * user must be set; getUsername returns the stealth nickname for a hidden user.
     */
    public CharSequence buildScreenContent(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(user.getUsername())
                .append(" ")
                .append(":")
                .append(" ")
                .append(EmojiTool.getInstance().getEmojiString(context, content));
        // Suffix only for itemType "shijiefeiping" with a roomId different from the current room,
        // e.g. roomId "12" while in room 34 appends the sender room's host name.
        if ("shijiefeiping".equals(this.itemType) && roomId != null && !roomId.equals(RoomModel.getInstance().getRoomInfoRecord().getRoomId() + "")) {
            builder.append("(来自于")
                    .append(hostName)
                    .append("的房间)");
        }
        return builder;
    }
}
