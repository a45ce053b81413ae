/*
 * One chat item: string timestamp, message id, numeric ts and its content.
 */
package com.mivaro.sports.chat.entity.model;

public class ChatEntity {
    public String timestamp;
    public String messageId;
    public long ts;
    public MsgContent content;
}
