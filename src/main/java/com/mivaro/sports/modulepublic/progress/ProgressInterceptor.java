/*
 * An OkHttp interceptor that lets the request run unchanged and then swaps the response body for a
 * ProgressResponseBody, so that reading the body reports progress to the listener.
 */
package com.mivaro.sports.modulepublic.progress;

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
        Response response = chain.proceed(request);
        // Only the body is replaced; status and headers are copied from the real response by
        // newBuilder.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
