/*
 * Decorates OkHttp 2's Internal hooks with connection timing. Every method forwards to the wrapped
 * Internal, and three of them also write to the current RequestTracker entry when one exists.
 * connectAndSetOwner stamps connectStart for an unconnected connection and, after connecting,
 * secureConnEnd if TLS timing began or connectEnd otherwise. apply, which applies the TLS spec to
 * the socket, stamps connectEnd before and secureConnStart after. network wraps the result in
 * TrackingNetwork. When RequestTracker.hasNoCurrent() is true, all three behave exactly like the
 * wrapped instance.
 */
package com.squareup.okhttp;

import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.InternalCache;
import com.squareup.okhttp.internal.Network;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.RouteException;
import com.squareup.okhttp.internal.http.Transport;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.http.RequestTracker;
import com.mivaro.statistics.tools.okhttp.TrackingNetwork;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

import okio.BufferedSink;
import okio.BufferedSource;

public class SNInternal extends Internal {
    /**
     * The wrapped instance that receives every call; it is set only in the constructor.
     */
    private Internal internal;

    public SNInternal(Internal internal) {
        this.internal = internal;
    }

    @Override
    public void addLenient(Headers.Builder builder, String line) {
        internal.addLenient(builder, line);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        internal.addLenient(builder, name, value);
    }

    @Override
    public void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback) {
        // Without a current tracker nothing is timed, so no entry is touched.
        if (RequestTracker.hasNoCurrent()){
            internal.apply(tlsConfiguration, sslSocket, isFallback);
            return;
        }
        StatLog.logDebugLine("SNInternal apply start, set connectEnd time");
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        // connectEnd is stamped before the TLS spec is applied, so the plain connect span ends
        // where TLS work begins.
        entry.connectEnd = System.currentTimeMillis();
        internal.apply(tlsConfiguration, sslSocket, isFallback);
        entry.secureConnStart = System.currentTimeMillis();
        StatLog.logDebugLine("SNInternal apply end, set secureConnStart time");
    }

    @Override
    public Connection callEngineGetConnection(Call call) {
        return internal.callEngineGetConnection(call);
    }

    @Override
    public void callEngineReleaseConnection(Call call) throws IOException {
        internal.callEngineReleaseConnection(call);
    }

    @Override
    public void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        internal.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public boolean clearOwner(Connection connection) {
        return internal.clearOwner(connection);
    }

    @Override
    public void closeIfOwnedBy(Connection connection, Object owner) throws IOException {
        internal.closeIfOwnedBy(connection, owner);
    }

    @Override
    public void connectAndSetOwner(OkHttpClient client, Connection connection, HttpEngine owner, Request request) throws RouteException {
        if (RequestTracker.hasNoCurrent()) {
            internal.connectAndSetOwner(client, connection, owner, request);
            return;
        }
        StatLog.logDebugLine("SNInternal connectAndSetOwner start, set connectStart time");
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        // An already connected connection gets no connectStart, leaving whatever value the entry
        // holds.
        if (!connection.isConnected()) {
            entry.connectStart = System.currentTimeMillis();
        }
        internal.connectAndSetOwner(client, connection, owner, request);
        // A non-zero secureConnStart means apply ran, so the end time goes to secureConnEnd;
        // otherwise connectEnd closes a plain connect. Example: for HTTPS, apply sets connectEnd
        // and secureConnStart, and this branch then sets secureConnEnd.
        if (entry.secureConnStart != 0) {
            entry.secureConnEnd = System.currentTimeMillis();
            StatLog.logDebugLine("SNInternal connectAndSetOwner end, set secureConnEnd time");
        } else {
            entry.connectEnd = System.currentTimeMillis();
            StatLog.logDebugLine("SNInternal connectAndSetOwner end, set connectEnd time");
        }
    }

    @Override
    public BufferedSink connectionRawSink(Connection connection) {
        return internal.connectionRawSink(connection);
    }

    @Override
    public BufferedSource connectionRawSource(Connection connection) {
        return internal.connectionRawSource(connection);
    }

    @Override
    public void connectionSetOwner(Connection connection, Object owner) {
        internal.connectionSetOwner(connection, owner);
    }

    @Override
    public InternalCache internalCache(OkHttpClient client) {
        return internal.internalCache(client);
    }

    @Override
    public boolean isReadable(Connection connection) {
        return internal.isReadable(connection);
    }

    @Override
    public Network network(OkHttpClient client) {
        if (RequestTracker.hasNoCurrent()){
            return internal.network(client);
        }
        // Each call while a tracker is current makes a new TrackingNetwork around the client's
        // network.
        return new TrackingNetwork(internal.network(client));
    }

    @Override
    public Transport newTransport(Connection connection, HttpEngine httpEngine) throws IOException {
        return internal.newTransport(connection, httpEngine);
    }

    @Override
    public void recycle(ConnectionPool pool, Connection connection) {
        internal.recycle(pool, connection);
    }

    @Override
    public int recycleCount(Connection connection) {
        return internal.recycleCount(connection);
    }

    @Override
    public RouteDatabase routeDatabase(OkHttpClient client) {
        return internal.routeDatabase(client);
    }

    @Override
    public void setCache(OkHttpClient client, InternalCache internalCache) {
        internal.setCache(client, internalCache);
    }

    @Override
    public void setNetwork(OkHttpClient client, Network network) {
        internal.setNetwork(client, network);
    }

    @Override
    public void setOwner(Connection connection, HttpEngine owner) {
        internal.setOwner(connection, owner);
    }

    @Override
    public void setProtocol(Connection connection, Protocol protocol) {
        internal.setProtocol(connection, protocol);
    }
}
