/*
 * Notice that gift items were returned: item name, item count and the user.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

/**
 * 返还通知的bean
 */
public class PayBackNoticeRecord extends ChatMessageRecord {
    public String giftItemName;
    public String giftItemCount;
    public PayBackUser user;
}
