/*
 * User in a payback notice; adds nothing to the shared user fields.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class PayBackUser extends ChatMessageRecord.UserChatRecord {

}
