package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.http.HttpHost;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Connection operator of SNThreadSafeClientConnManager: its connections time sending, and opening a connection
 * is timed into the current request's entry.
 */
final class SNThreadSafeConnOperator extends DefaultClientConnectionOperator {
    final SNThreadSafeClientConnManager connManager;

    SNThreadSafeConnOperator(SNThreadSafeClientConnManager connManager, SchemeRegistry schemes) {
        super(schemes);
        this.connManager = connManager;
    }

    @Override
    public OperatedClientConnection createConnection() {
        // Each connection gets this operator, and through it the manager whose current entry
        // receives the send timing.
        return new ThreadSafeClientConnection(this);
    }

    @Override
    public void openConnection(OperatedClientConnection conn, HttpHost target, InetAddress local, HttpContext context,
                               HttpParams params) throws IOException {
        // Read once before opening, so start and end land in the same entry even if the manager's
        // entry changes meanwhile.
        HttpInformationEntry entry = connManager.getEntry();
        entry.connectStart = System.currentTimeMillis();
        super.openConnection(conn, target, local, context, params);
        // Not reached when opening throws, which leaves connectStart set and connectEnd unchanged
        // from before.
        entry.connectEnd = System.currentTimeMillis();
    }
}
