/*
 * A chat message record pairing one user, typed as the empty BoxUser subtype, with a list of
 * reward strings.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

import java.util.List;

public class TaskBoxRecord extends ChatMessageRecord {

    public BoxUser user;
    public List<String> rewards;

    public static final class BoxUser extends UserChatRecord {

    }
}
