package com.selterel.chat.parse;

/**
 * Result type of AbstractParser.parseResult(Message2); results without data are not delivered.
 */
public class BaseParseResult<T> extends MessageResult<T> {
    /**
     * type may be null, as in AbstractParser.emptyResult.
     */
    public BaseParseResult(String type, T data) {
        super(type, data);
    }
}
