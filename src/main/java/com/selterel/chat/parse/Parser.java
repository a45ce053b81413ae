package com.selterel.chat.parse;

/**
 * Turns one raw message into a result; ParseManager sets itself on each parser it creates.
 */
public interface Parser<T> {
    void setParseManager(ParseManager manager);

    ParseResult<T> parse(Message2<String> message);
}
