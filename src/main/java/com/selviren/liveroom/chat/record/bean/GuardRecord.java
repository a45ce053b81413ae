/*
 * Chat message about a guard purchase, keeping guard, vip, year-guard and sport flags as raw text
 * rather than parsing them as UserChatRecord does. GuardUser adds nothing to the shared user
 * fields.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class GuardRecord extends ChatMessageRecord {
    public String hostName;
    public String currentBuyGuardType;//为当前用户的guardType
    public String buyGuardOriginalDays;
    public String isBuyGuard;
    public String itemType;
    public String isYearGuard;
    public String isBuyYearGuard;
    public String number;
    public GuardUser user;
    public String vipType;
    public String isSport;
    public String isSportV2;
    public String guardType;

    public static class GuardUser extends UserChatRecord {
    }
}
