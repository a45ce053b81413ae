package com.selterel.chat.parse;

/**
 * The message a parser's parseResult receives once parseRawString has filled data.
 */
public class ParsedMessage<T> extends Message2<T> {
}
