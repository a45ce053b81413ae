package com.selterel.base.http.client;

import java.io.IOException;

/**
 * One request of the live rooms' http client; run it at once or in the background.
 */
public interface Call {
    /**
     * Runs the request on this thread; a call can be run again.
     */
    HttpResponse execute() throws IOException;

    /**
     * Runs the request in the background and answers the callback there.
     */
    void enqueue(Callback callback);

    /**
     * The wrapper passes this straight to its network call.
     */
    void cancel();
}
