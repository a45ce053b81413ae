/*
 * Gift sender or target user, adding two sport flags to the shared user fields.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public final class GiftUserChatRecord extends ChatMessageRecord.UserChatRecord {
    public String isSport;
    public String isSportV2;
}
