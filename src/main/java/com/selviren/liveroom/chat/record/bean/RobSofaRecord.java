/*
 * A chat message record with host name, item type and number as strings, plus one user held in the
 * nested, empty UserChatRecord subtype.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class RobSofaRecord extends ChatMessageRecord {

    public String hostName;
    public String itemType;
    public String number;

    public static final class RobSofaUserRecord extends UserChatRecord {

    }
    public RobSofaUserRecord user;

}
