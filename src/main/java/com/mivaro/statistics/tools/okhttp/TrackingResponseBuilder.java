package com.mivaro.statistics.tools.okhttp;

import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.Headers;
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
        return delegate.addHeader(name, value);
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        // Stays null only if body.source() throws; a failure in readAll leaves a partly filled
        // buffer.
        Buffer buffer = null;
        try {
            BufferedSource source = body.source();
            buffer = new Buffer();
            // Reads the whole network body into memory here, so the response is fully downloaded
            // before build and the original source is consumed.
            source.readAll(buffer);
        } catch (IOException ignored) {

        }
        // The buffered copy replaces the original source while the original body is kept for close
        // and contentType.
        TrackingResponseBody newBody = new TrackingResponseBody(body, buffer);
        // Each override returns the delegate's builder, so after any chained call the caller
        // continues on the delegate, not on this wrapper.
        return delegate.body(newBody);
    }

    @Override
    public Response build() {
        return delegate.build();
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        return delegate.cacheResponse(cacheResponse);
    }

    @Override
    public Response.Builder code(int code) {
        return delegate.code(code);
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        return delegate.handshake(handshake);
    }

    @Override
    public Response.Builder header(String name, String value) {
        return delegate.header(name, value);
    }

    @Override
    public Response.Builder headers(Headers headers) {
        return delegate.headers(headers);
    }

    @Override
    public Response.Builder message(String message) {
        return delegate.message(message);
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        return delegate.networkResponse(networkResponse);
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        return delegate.priorResponse(priorResponse);
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        return delegate.protocol(protocol);
    }

    @Override
    public Response.Builder removeHeader(String name) {
        return delegate.removeHeader(name);
    }

    @Override
    public Response.Builder request(Request request) {
        return delegate.request(request);
    }
}
