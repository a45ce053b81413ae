/*
 * Holds a system message: an id, a long ts, and an inner Content with type, value and text
 * strings.
 */
package com.mivaro.live2.entity.model;

/**
 * 系统消息
 */
public class ChatSysMsg {

    public String messageId;
    public long ts;
    public Content content;

    public class Content {
        public String type;
        public String value;
        public String text;
    }

}
