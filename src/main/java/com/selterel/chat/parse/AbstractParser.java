package com.selterel.chat.parse;

/**
 * Base of the message parsers: parseRawString turns the text into data, parseResult turns the
 * message into the result delivered to the listener. Subclasses override either form of
 * parseResult.
 */
public abstract class AbstractParser<T> implements Parser<T> {

    private ParseManager parseManager;

    protected abstract T parseRawString(String rawString);

    protected BaseParseResult<T> parseResult(Message2<T> message) {
        return new BaseParseResult<>(message.type, message.data);
    }

    protected MessageResult<T> parseResult(ParsedMessage<T> message) {
        // Routes to the Message2 form by default, so a subclass may override just that one.
        return parseResult((Message2<T>) message);
    }

    /**
     * A result with no data, which ParseManager drops.
     */
    protected BaseParseResult<T> emptyResult() {
        return new BaseParseResult<>(null, null);
    }

    /**
     * Null until a ParseManager registers this parser through setParseManager.
     */
    public ParseManager getParseMananger() {
        return parseManager;
    }

    @Override
    public void setParseManager(ParseManager manager) {
        this.parseManager = manager;
    }

    @Override
    public ParseResult<T> parse(Message2<String> message) {
        ParsedMessage<T> parsed = new ParsedMessage<>();
        parsed.raw = message.raw;
        // A type set on the message wins. Otherwise it is read from the raw JSON and may be null.
        parsed.type = message.type != null ? message.type : MessageTypes.extractType(message.raw);
        parsed.priority = message.priority;
        // raw may be null here when the message came with its type already set.
        parsed.data = parseRawString(message.raw);
        return parseResult(parsed);
    }
}
