/*
 * Chat message about a user's grade progress: current and next grade, experience and user.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class ChatUpdateGradeBalanceRecord extends ChatMessageRecord {
    public int userType;
    public int nextGrade;
    public int curGrade;
    public UpdateGradeUser user;
    public String experience;
}
