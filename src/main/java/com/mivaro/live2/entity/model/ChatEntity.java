/*
 * Holds one chat message: an id, a MsgContent, a timestamp as a string and a timestamp as a long.
 */
package com.mivaro.live2.entity.model;

public class ChatEntity {
    public String messageId;
    public MsgContent content;
    public String timestamp;
    public long ts;
}
