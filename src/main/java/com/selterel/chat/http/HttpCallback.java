package com.selterel.chat.http;

/**
 * Reports the outcome of one request as either a response or an error.
 */
public interface HttpCallback {
    void onResponse(HttpResponse2 response);

    void onError(Throwable e);
}
