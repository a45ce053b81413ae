/*
 * Collects the parameters of an outgoing chat message and renders them in toString as JSON-style
 * text. Extra parameters added through addUndenfinedParameter keep insertion order and are written
 * after the fixed keys, before a closing "e" object naming the android platform. Every value is
 * wrapped in quotes and appended verbatim, so booleans become "true"/"false" and null fields
 * become "null". fromId and chatType are held but not written by toString.
 */
package com.selviren.liveroom.chat.record;

import android.support.annotation.NonNull;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChatParamsRecord extends BaseRecord {
    private String roomId;
    private String toId;
    private String content;
    private boolean isPrivate;
    private String fromId;
    private boolean isPayMsg = false;
    private String chatType = "type_chat_public";
    /**
     * LinkedHashMap keeps the order keys were added; putting an existing key again replaces its
     * value but keeps its original position.
     */
    private final Map<String, String> undenfined = new LinkedHashMap<>();

    public boolean isPayMsg() {
        return isPayMsg;
    }

    public void setPayMsg(boolean payMsg) {
        isPayMsg = payMsg;
    }

    public String getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public String getFromId() {
        return fromId;
    }

    /**
     * Gives "1" or "0", while toString writes the same flag as "true" or "false".
     */
    public String getPrivate() {
        return (isPrivate ? "1" : "0");
    }

    public String getRoomId() {
        return roomId;
    }

    public String getToId() {
        return toId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * Returns the live map, so changes made through it appear in toString.
     */
    public Map<String, String> getUndenfined() {
        return undenfined;
    }

    public void addUndenfinedParameter(@NonNull String key, String value) {
        undenfined.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"isPayMsg\":");
        builder.append("\"").append(isPayMsg).append("\"").append(",");
        builder.append("\n");
        builder.append("\"roomid\":");
        builder.append("\"").append(roomId).append("\"").append(",");
        builder.append("\n");
        builder.append("\"toUid\":");
        builder.append("\"").append(toId).append("\"").append(",");
        builder.append("\n");
        builder.append("\"message\":");
        builder.append("\"").append(content).append("\"").append(",");
        builder.append("\n");
        builder.append("\"inPrivate\":");
        builder.append("\"").append(isPrivate).append("\"").append(",");
        builder.append("\n");
        for (Map.Entry<String, String> entry : undenfined.entrySet()) {
            builder.append("\"").append(entry.getKey()).append("\"").append(":")
                    .append("\"").append(entry.getValue()).append("\"");
            builder.append(",");
            builder.append("\n");
        }
        // Every earlier entry ends with a comma and newline, so this fixed last entry closes the
        // object without a trailing comma.
        builder.append("\"e\":{\"platform\":\"android\"}");
        builder.append("}");
        return builder.toString();
    }
}
