package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 * Records the response on the request's entry before the caller's handler reads it.
 */
final class ResponseHandlerWrapper<T> implements ResponseHandler<T> {
    private final HttpInformationEntry info;
    private final ResponseHandler<? extends T> handler;

    ResponseHandlerWrapper(HttpInformationEntry info, ResponseHandler<? extends T> handler) {
        this.info = info;
        this.handler = handler;
    }

    @Override
    public T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        // recordResponse runs first, and the caller's handler gets whatever it returns. The entry
        // is therefore filled even if the caller's handler throws.
        return handler.handleResponse(SNInstrumentation.recordResponse(response, info));
    }
}
