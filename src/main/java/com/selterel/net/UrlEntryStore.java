package com.selterel.net;

/**
 * Tells the client which address to send a request for a url to.
 */
public interface UrlEntryStore {
    /**
     * Returns the full address to use instead of url, or null to keep url.
     */
    String getEntry(String url);
}
