/*
 * Adapts a RequestRunner to HttpCall. execute runs the request synchronously on the caller's
 * thread, and cancel disconnects the underlying connection and cancels any attached task.
 */
package com.selterel.chat.net;

import com.selterel.chat.executor.Cancelable;
import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpRequest2;
import com.selterel.chat.http.HttpResponse2;

import java.io.IOException;

public class AsyncCall implements HttpCall {
    private RequestRunner runner;
    private Cancelable task;
    private HttpClientFactory clientFactory;
    public AsyncCall(HttpClientFactory clientFactory, HttpRequest2 request) {
        this.clientFactory = clientFactory;
        runner = new RequestRunner(clientFactory, request);
    }

    @Override public HttpResponse2 execute() throws IOException {
        return runner.execute();
    }

    /**
     * Any error is swallowed, so cancel can be called at any time, even before execute.
     */
    @Override public void cancel() {
        try {
            runner.cancel();
            if (task != null) {
                task.cancel();
            }
        }catch (Throwable e){
        }
    }
}
