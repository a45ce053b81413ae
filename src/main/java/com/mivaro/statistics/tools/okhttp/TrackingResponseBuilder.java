/*
 * Stands in for okhttp's Response.Builder, forwarding each setter to a wrapped builder and
 * returning itself, so a chain of calls stays on this wrapper and its body() is the one used.
 * body() reads the whole original body into an in-memory Buffer and installs a
 * TrackingResponseBody over it. build() returns whatever the wrapped builder builds.
 */
package com.mivaro.statistics.tools.okhttp;

import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Response.Builder 包装类，重写body方法以监控下载包流量
 */
public final class TrackingResponseBuilder extends Response.Builder {


    private Response.Builder delegate;

    public TrackingResponseBuilder(Response.Builder delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        delegate.addHeader(name, value);
        // Returning this rather than the delegate's result keeps later chained calls, including
        // body(), going through the wrapper.
        return this;
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        // Used only once readAll has completed; a read failure hands on a body whose source
        // reports that failure.
        Buffer buffer = null;
        try {
            BufferedSource source = body.source();
            buffer = new Buffer();
            // The full network read happens here inside body(), so the download finishes before
            // the Response is built and later reads come from memory; a 1 MB body is held whole.
            source.readAll(buffer);
        } catch (IOException e) {
            // Bytes already copied into buffer are dropped, and the caller of body() sees no
            // exception here.
            delegate.body(failedBody(body, e));
            return this;
        }
        // The original body is passed along too, so its content type and close still apply.
        TrackingResponseBody newBody = new TrackingResponseBody(body, buffer);
        delegate.body(newBody);
        return this;
    }

    private static ResponseBody failedBody(final ResponseBody body, final IOException error) {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown.
                return -1;
            }

            @Override
            public BufferedSource source() throws IOException {
                // The same stored exception object is thrown on every call.
                throw error;
            }

            @Override
            public void close() throws IOException {
                body.close();
            }
        };
    }

    @Override
    public Response build() {
        // The result carries the tracking body only if body() was called on this wrapper.
        return delegate.build();
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        delegate.cacheResponse(cacheResponse);
        return this;
    }

    @Override
    public Response.Builder code(int code) {
        delegate.code(code);
        return this;
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        delegate.handshake(handshake);
        return this;
    }

    @Override
    public Response.Builder header(String name, String value) {
        delegate.header(name, value);
        return this;
    }

    @Override
    public Response.Builder headers(Headers headers) {
        delegate.headers(headers);
        return this;
    }

    @Override
    public Response.Builder message(String message) {
        delegate.message(message);
        return this;
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        delegate.networkResponse(networkResponse);
        return this;
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        delegate.priorResponse(priorResponse);
        return this;
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        delegate.protocol(protocol);
        return this;
    }

    @Override
    public Response.Builder removeHeader(String name) {
        delegate.removeHeader(name);
        return this;
    }

    @Override
    public Response.Builder request(Request request) {
        delegate.request(request);
        return this;
    }
}
