/*
 * Application interceptor that lets the request proceed, then rebuilds the response with its body
 * wrapped in ProgressResponseBody. Every read of the body then reports progress to the listener.
 */
package com.mivaro.sports.comment.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(),listener)).build();
    }
}
