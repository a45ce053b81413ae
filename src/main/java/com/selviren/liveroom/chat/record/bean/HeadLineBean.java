/*
 * Chat message shown as a headline through HeadLineManager.HeadLine. getStyle always returns
 * "HeadLine_GoRoom", getHeadLineMsg swaps a null msg for an empty string, and getSale parses sale
 * like the other beans, defaulting to 10.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.view.HeadLineManager;

public final class HeadLineBean extends ChatMessageRecord implements HeadLineManager.HeadLine {
    public CharSequence msg;
    public String roomId;
    public String roomName;
    public String hostName;
    public String itemType;
    public String position;
    public String moneyCost;
    public String number;
    public HeadLineUser user;
    public String roomDomain;
    public String roomGameId;
    public String sale;

    @Override
    public String getStyle() {
        return "HeadLine_GoRoom";
    }

    public double getSale() {
        return sale != null && sale.matches("\\d+|\\d+[.]\\d+") ? Double.valueOf(sale) : 10;
    }

    @Override
    public CharSequence getHeadLineMsg() {
        return msg != null ? msg : "";
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public int getVipType() {
        // Delegates to user, so user must be set before this is called; the result follows the
        // digit-only parsing, defaulting to 0.
        return user.getVipType();
    }

    public final static class HeadLineUser extends ChatMessageRecord.UserChatRecord {

    }
}
