package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

/**
 * 公聊房展示的用户主类，主要是上麦用户的展示
 */
public class ChatUserBaseRecord extends ChatMessageRecord.UserChatRecord {

}
