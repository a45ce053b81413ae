package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.Internal;
import okhttp3.internal.cache.InternalCache;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.StreamAllocation;

/**
 * Stands in for OkHttp's Internal.instance and passes every call on; the TLS setup of a tracked
 * request is timed on the current RequestTracker entry.
 */
public final class InternalStatisticsWrapper extends Internal {
    private final Internal delegate;

    /**
     * Every method except apply forwards to delegate unchanged, so delegate must be a working
     * Internal.
     */
    public InternalStatisticsWrapper(Internal delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addLenient(Headers.Builder builder, String line) {
        delegate.addLenient(builder, line);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        delegate.addLenient(builder, name, value);
    }

    @Override
    public void setCache(OkHttpClient.Builder builder, InternalCache internalCache) {
        delegate.setCache(builder, internalCache);
    }

    @Override
    public RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation, Route route) {
        return delegate.get(pool, address, streamAllocation, route);
    }

    @Override
    public boolean equalsNonHost(Address a, Address b) {
        return delegate.equalsNonHost(a, b);
    }

    @Override
    public Socket deduplicate(ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
        return delegate.deduplicate(pool, address, streamAllocation);
    }

    @Override
    public void put(ConnectionPool pool, RealConnection connection) {
        delegate.put(pool, connection);
    }

    @Override
    public boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
        return delegate.connectionBecameIdle(pool, connection);
    }

    @Override
    public RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        return delegate.routeDatabase(connectionPool);
    }

    @Override
    public int code(Response.Builder responseBuilder) {
        return delegate.code(responseBuilder);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        // Untracked requests pass straight through with no timing.
        if (RequestTracker.hasNoCurrent()) {
            delegate.apply(tlsConfiguration, sslSocket, isFallback);
            return;
        }
        // The current entry is read once, so both stamps land on the same entry.
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        // The stamps sit right around the delegate call, so they span only its TLS configuration
        // of the socket. If apply throws, secureConnEnd is not set and keeps its earlier value.
        entry.secureConnStart = System.currentTimeMillis();
        delegate.apply(tlsConfiguration, sslSocket, isFallback);
        entry.secureConnEnd = System.currentTimeMillis();
    }

    @Override
    public boolean isInvalidHttpUrlHost(IllegalArgumentException e) {
        return delegate.isInvalidHttpUrlHost(e);
    }

    @Override
    public StreamAllocation streamAllocation(Call call) {
        return delegate.streamAllocation(call);
    }

    @Override
    public IOException timeoutExit(Call call, IOException e) {
        return delegate.timeoutExit(call, e);
    }

    @Override
    public Call newWebSocketCall(OkHttpClient client, Request request) {
        return delegate.newWebSocketCall(client, request);
    }
}
