package com.selterel.chat.parse;

/**
 * What a MessageListener receives: the message type, the parsed data and optional extra slots.
 */
public class ParseResult<T> {
    public String type;
    public T data;
    public Object[] commonData;

    public ParseResult(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
