package com.selterel.chat.http;

/**
 * Makes one call per request; the chat library sends all its HTTP through this.
 */
public interface CallFactory {
    /**
     * Should return a fresh call each time; PollClient cancels every call after one use.
     */
    HttpCall newCall(HttpRequest2 request);
}
