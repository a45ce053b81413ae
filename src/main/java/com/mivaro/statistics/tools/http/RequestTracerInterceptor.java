/*
 * Fills the current RequestTracker entry with the request's url, headers and start time before
 * passing the request on, then records the response's length, code and headers. When the response
 * has a body, the body goes back through ResponseBuilderWrapper, so reporting waits for the
 * caller's close(). With no body the entry is reported at once.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The statistics SDK's request tracer, added as the last application interceptor: it opens the
 * RequestTracker entry of the call (url, request headers, start time), records the response and
 * hands back a body whose close() reports the entry. A failing call is reported by CallWrapper.
 */
public final class RequestTracerInterceptor implements Interceptor {
    private OkHttpClient client;

    /**
     * The client this interceptor belongs to.
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestTracker tracker = RequestTracker.getCurrent();
        HttpInformationEntry entry = tracker.getEntry();
        entry.setStartTime(System.currentTimeMillis());
        entry.setRequestHostUrl(request.url().toString());
        entry.setRequestHead(request.headers().toString());
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // -1 stands for the length when there is no body; OkHttp's contentLength() also returns -1
        // when the length is unknown.
        tracker.setResponse(body == null ? -1L : body.contentLength(), response.code(), response.headers().toString());
        if (body == null) {
            // Without a body there is no close() to wait for, so the entry must be reported here
            // or it never is.
            tracker.finishAndReport();
            return response;
        }
        return new ResponseBuilderWrapper(response.newBuilder()).body(body).build();
    }
}
