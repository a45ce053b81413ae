package com.selterel.net.core.adapter;

/**
 * Adapts the client's settings for one request.
 */
public interface ConfigAdapter {
    /**
     * Time limit of the whole call in milliseconds; 0 keeps the client's own limits.
     */
    long getTimeoutMillis();
}
