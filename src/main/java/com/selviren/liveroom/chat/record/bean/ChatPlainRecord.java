package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

/**
 * 公聊房用户基本信息，仅显示用户名
 */
public class ChatPlainRecord extends ChatMessageRecord.UserChatRecord {

}
