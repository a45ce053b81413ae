/*
 * Chat message announcing a user's grade, with the user type and user.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class ChatUpdateGradeRecord extends ChatMessageRecord {
    public int userType;
    public int grade;
    public UpdateGradeUser user;
}
