package com.selterel.chat.http;

import java.io.IOException;

/**
 * One HTTP exchange made by a CallFactory; execute blocks until the response arrives.
 */
public interface HttpCall {
    HttpResponse2 execute() throws IOException;

    /**
     * PollClient calls this after every execute, whether it succeeds or throws.
     */
    void cancel();
}
