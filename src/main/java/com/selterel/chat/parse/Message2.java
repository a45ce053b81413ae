package com.selterel.chat.parse;

/**
 * One chat message on its way through the parsers: the raw text, its type, the parsed data, and
 * priority for messages made locally rather than received.
 */
public class Message2<T> {
    public String raw;
    /**
     * When null, readers take the type from the "type" field of raw's JSON.
     */
    public String type;
    public T data;
    public boolean priority;
}
