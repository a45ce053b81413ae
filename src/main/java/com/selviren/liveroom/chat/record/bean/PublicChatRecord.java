/*
 * A chat message record with a message text, an emoji id and a via tag, plus sender and recipient
 * entries held as ChatPlainRecord.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class PublicChatRecord extends ChatMessageRecord {

    /**
     * msg : 弹幕消息
     * vipEmojiId : 12
     * via : web
     */

    public String msg;
    public String vipEmojiId;
    public String via;
    public ChatPlainRecord to;
    public ChatPlainRecord from;


}
