package com.selterel.chat.parse;

/**
 * Result type of AbstractParser.parseResult(ParsedMessage).
 */
public class MessageResult<T> extends ParseResult<T> {
    /**
     * data may be null, and ParseManager then drops the result.
     */
    public MessageResult(String type, T data) {
        super(type, data);
    }
}
