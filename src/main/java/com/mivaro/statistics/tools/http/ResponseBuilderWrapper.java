package com.mivaro.statistics.tools.http;

import java.io.IOException;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Builder that passes everything through except body(), which swaps in a buffered, tracked body.
 */
public final class ResponseBuilderWrapper extends Response.Builder {
    private Response.Builder delegate;
    public ResponseBuilderWrapper(Response.Builder builder) {
        this.delegate = builder;
    }
    @Override
    public final Response.Builder addHeader(String name, String value) {
        return delegate.addHeader(name,value);
    }

    @Override
    public final Response.Builder body(ResponseBody body) {
        // The whole original body is copied into an in-memory Buffer now, so the network source is
        // drained when the response is built.
        BufferedSource bufferedSource = null;
        try {
            BufferedSource originalSource = body.source();
            bufferedSource = new Buffer();
            // If reading fails partway, the bytes already copied stay in the buffer and the
            // response carries a truncated body with no error.
            originalSource.readAll((Buffer) bufferedSource);
        } catch (IOException e) {
            // keep whatever was buffered before the failure
        }
        // The original body is still passed in so its content type stays available.
        return delegate.body(new ResponseBodyWrapper(body, bufferedSource));
    }

    @Override
    public final Response build() {
        return delegate.build();
    }

    @Override
    public final Response.Builder cacheResponse(Response cacheResponse) {
        return delegate.cacheResponse(cacheResponse);
    }

    @Override
    public final Response.Builder code(int code) {
        return delegate.code(code);
    }

    @Override
    public final Response.Builder handshake(Handshake handshake) {
        return delegate.handshake(handshake);
    }

    @Override
    public final Response.Builder header(String name, String value) {
        return delegate.header(name,value);
    }

    @Override
    public final Response.Builder headers(Headers headers) {
        return delegate.headers(headers);
    }

    @Override
    public final Response.Builder message(String message) {
        return delegate.message(message);
    }

    @Override
    public final Response.Builder networkResponse(Response networkResponse) {
        return delegate.networkResponse(networkResponse);
    }

    @Override
    public final Response.Builder priorResponse(Response priorResponse) {
        return delegate.priorResponse(priorResponse);
    }

    @Override
    public final Response.Builder protocol(Protocol protocol) {
        return delegate.protocol(protocol);
    }

    @Override
    public final Response.Builder removeHeader(String name) {
        return delegate.removeHeader(name);
    }

    @Override
    public final Response.Builder request(Request request) {
        return delegate.request(request);
    }

}
