/*
 * System message with id, numeric ts and a content holding a type, value and text.
 */
package com.mivaro.sports.chat.entity.model;

public class ChatSysMsg {
    public String messageId;
    public long ts;
    public Content content;

    public class Content{
        public String type;
        public String value;
        public String text;
    }
}
