package com.selterel.basedomain.common;

import rx.Observable;

/**
 * The host app's stream lists and a user's follows, as the server's raw JSON.
 */
public interface PPStreamService extends ServiceContext {
    /**
     * Returns the server's JSON text unparsed. startIndex and maxResults choose the page.
     */
    Observable<String> getStreams(String sortBy, String type, int startIndex, int maxResults, int offline);

    Observable<String> getFollows(int uid, int startIndex, int maxResults);
}
