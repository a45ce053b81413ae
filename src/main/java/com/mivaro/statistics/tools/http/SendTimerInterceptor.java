/*
 * Stamps the current RequestTracker entry around the rest of the chain. The send start is taken
 * before proceeding and the first-packet end after the response comes back, so the first-packet
 * span covers the whole downstream call.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The statistics SDK's send timer, added after the tracer: it times sending the request and the
 * wait for the first response bytes on the RequestTracker entry.
 */
public final class SendTimerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        entry.sendStart = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        entry.sendEnd = entry.sendStart;
        entry.firstPkgStart = entry.sendStart;
        entry.setFirstPkgEnd(System.currentTimeMillis());
        return response;
    }
}
