/*
 * Chat message built from a contribution-list entry, marked "type_room_contri_first". The
 * constructor copies the entry's id, name, avatar, grade and vip type into a new ContriFirstUser.
 * Stealth fields are copied into a fresh UserChatStealthy. A null entry leaves user null while
 * record and chatType are still set.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord;

public class ContriChatRecord extends ChatMessageRecord {

    public ContriFirstUser user;
    public ContriListRecord.ContriRecord record;

    public ContriChatRecord(ContriListRecord.ContriRecord contriRecord) {
        this.record = contriRecord;
        chatType = "type_room_contri_first";
        if (contriRecord != null) {
            user = new ContriFirstUser();
            user.setUid(contriRecord.userId);
            user.setUsername(contriRecord.userName);
            user.setAvatar(contriRecord.avatar);
            // newGrade goes through setGrade, so getGrade parses it later.
            user.setGrade(contriRecord.newGrade);
            user.setVipType(contriRecord.vipType);
            if (contriRecord.stealthy != null) {
                // A new stealth object is attached first and filled afterwards; being its own
                // object, changing it leaves the entry's stealth data untouched.
                UserChatStealthy stealthy = new UserChatStealthy();
                user.setStealthy(stealthy);
                stealthy.avatar = contriRecord.stealthy.avatar;
                stealthy.isHide = contriRecord.stealthy.isHide;
                stealthy.nickname = contriRecord.stealthy.nickname;
            }
        }
    }

    public final static class ContriFirstUser extends ChatMessageRecord.UserChatRecord {
    }
}
