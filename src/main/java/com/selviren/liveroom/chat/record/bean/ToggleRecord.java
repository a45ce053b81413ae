/*
 * A chat message record holding an enable flag and two users, the target in touser and the
 * operator in operator, both typed as the nested ToggleUser.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class ToggleRecord extends ChatMessageRecord {

    /**
     * Touser {"Id":1000001,"Usergrade":23} User {"Id":2000001,"Usergrade":39}, IsEnable : true
     */

    public boolean isEnable;
    public ToggleUser touser;

    public static final class ToggleUser extends UserChatRecord {
    }

    public ToggleUser operator;
}
