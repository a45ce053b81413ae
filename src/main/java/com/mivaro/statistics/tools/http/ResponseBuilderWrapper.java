/*
 * Stands in for OkHttp's Response.Builder by forwarding each overridden setter to a wrapped
 * builder and returning itself. Because each setter returns the wrapper, chained calls keep
 * landing on it. body reads the whole incoming body into memory and installs a ResponseBodyWrapper
 * over that copy. The response returned by build is therefore read through the logging, tracking
 * source.
 */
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
import okio.ForwardingSource;
import okio.Okio;

public final class ResponseBuilderWrapper extends Response.Builder {
    private Response.Builder delegate;
    public ResponseBuilderWrapper(Response.Builder builder) {
        this.delegate = builder;
    }
    @Override
    public final Response.Builder addHeader(String name, String value) {
        delegate.addHeader(name,value);
        // Returning this rather than the delegate's result keeps later chained calls, including
        // body, on the wrapper.
        return this;
    }

    @Override
    public final Response.Builder body(ResponseBody body) {
        BufferedSource bufferedSource = null;
        try {
            // readAll drains the original source into an in-memory Buffer, so a 2 MB body occupies
            // 2 MB of heap at once and the original source is left at its end.
            BufferedSource originalSource = body.source();
            bufferedSource = new Buffer();
            originalSource.readAll((Buffer) bufferedSource);
        } catch (final IOException e) {
            // A read failure is handed on: reading the body reports it.
            bufferedSource = Okio.buffer(new ForwardingSource(new Buffer()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // The same exception is thrown on every read, so the caller meets the original
                    // failure when it consumes the body rather than while the response is built.
                    throw e;
                }
            });
        }
        // The wrapper gets the original body only for its content type; what gets read is the copy
        // or the failing source.
        delegate.body(new ResponseBodyWrapper(body, bufferedSource));
        return this;
    }

    @Override
    public final Response build() {
        // Only the delegate's state is built, and the overridden setters above fill that state.
        return delegate.build();
    }

    @Override
    public final Response.Builder cacheResponse(Response cacheResponse) {
        delegate.cacheResponse(cacheResponse);
        return this;
    }

    @Override
    public final Response.Builder code(int code) {
        delegate.code(code);
        return this;
    }

    @Override
    public final Response.Builder handshake(Handshake handshake) {
        delegate.handshake(handshake);
        return this;
    }

    @Override
    public final Response.Builder header(String name, String value) {
        delegate.header(name,value);
        return this;
    }

    @Override
    public final Response.Builder headers(Headers headers) {
        delegate.headers(headers);
        return this;
    }

    @Override
    public final Response.Builder message(String message) {
        delegate.message(message);
        return this;
    }

    @Override
    public final Response.Builder networkResponse(Response networkResponse) {
        delegate.networkResponse(networkResponse);
        return this;
    }

    @Override
    public final Response.Builder priorResponse(Response priorResponse) {
        delegate.priorResponse(priorResponse);
        return this;
    }

    @Override
    public final Response.Builder protocol(Protocol protocol) {
        delegate.protocol(protocol);
        return this;
    }

    @Override
    public final Response.Builder removeHeader(String name) {
        delegate.removeHeader(name);
        return this;
    }

    @Override
    public final Response.Builder request(Request request) {
        delegate.request(request);
        return this;
    }

}
