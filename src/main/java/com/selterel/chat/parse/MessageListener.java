package com.selterel.chat.parse;

/**
 * Receives each parsed message on the main thread.
 */
public interface MessageListener {
    /**
     * Only results with non-null data, queued since the last stop, arrive here.
     */
    void getMsg(ParseResult<Object> result);
}
