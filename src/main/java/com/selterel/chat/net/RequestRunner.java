/*
 * Chooses the transport for one request and runs it either directly through execute or as a
 * Runnable that reports to a callback. The scheme check is case-insensitive, so a URL starting
 * with HTTPS: also gets HttpsCall, while any other prefix gets PlainHttpCall.
 */
package com.selterel.chat.net;

import com.selterel.chat.http.HttpCallback;
import com.selterel.chat.http.HttpRequest2;
import com.selterel.chat.http.HttpResponse2;

import java.io.IOException;

public class RequestRunner implements Runnable {
    private HttpCallback call;
    private Call2 delegate;

    public RequestRunner(HttpClientFactory clientFactory,HttpRequest2 request) {
        if (request.getUrl().toLowerCase().startsWith("https:")) {
            delegate = new HttpsCall(clientFactory, request);
        } else {
            delegate = new PlainHttpCall(clientFactory, request);
        }
    }

    public void setCallback(HttpCallback call) {
        this.call = call;
    }

    public HttpResponse2 execute() throws IOException {
        return delegate == null ? null : delegate.execute();
    }

    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    /**
     * Any failure, including a Throwable thrown by onResponse itself, is passed to onError. The
     * finally block always disconnects, so the response stream has to be consumed inside
     * onResponse.
     */
    @Override public void run() {
        try {
            HttpResponse2 response = execute();
            // call is assigned by setCallback, so run needs it set first.
            call.onResponse(response);
        } catch (Throwable e) {
            call.onError(e);
        } finally{
            cancel();
        }
    }
}
