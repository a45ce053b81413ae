/*
 * Wraps a socket's InputStream so that each array read is timed and recorded. A READ SocketRwData
 * carrying the stream's tag is started, the delegate reads, and the returned count is stored. The
 * record is then ended and passed to SocketInstrumentation.syncList. A failing read instead gives
 * the exception and the socket's SocketBasicData to collectException and throws what asIOException
 * builds, so no record is synced. Single-byte read, skip, mark and reset forward without tracking.
 */
package com.mivaro.statistics.tools.socket;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatLog;

import java.io.IOException;
import java.io.InputStream;

public final class TrackedInputStream extends InputStream {
    private InputStream delegate;
    private SocketBasicData info;
    private String tag = "";

    public TrackedInputStream(InputStream inputStream,
                              SocketBasicData basicData, String tag) {
        this.delegate = inputStream;
        this.info = basicData;
        this.tag = tag;
    }

    @Override
    public final int available() throws IOException {
        return delegate.available();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final void mark(int readlimit) {
        delegate.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public final int read() throws IOException {
        // Single-byte reads are not tracked, so a caller reading one byte at a time produces no
        // records.
        return delegate.read();
    }

    @Override
    public final int read( byte[] buffer) throws IOException {
        StatLog.logDebugLine("read(|)...");
        SocketRwData rwData = new SocketRwData(this.tag, SocketRwData.RwType.READ);
        rwData.markStart();
        int length = 0;

        try {
            length = delegate.read(buffer);
            // At end of stream the delegate returns -1, and that -1 is stored as the length.
            rwData.setLength(length);
        } catch (Exception e) {
            // Because Exception is caught, runtime errors from the delegate are also collected and
            // rethrown through asIOException.
            SocketInstrumentation.collectException(e, this.info);
            throw SocketInstrumentation.asIOException("read " + delegate, e);
        }

        // The end mark comes after the read returns, so the recorded time includes any blocking
        // wait for data.
        rwData.markEnd();
        SocketInstrumentation.syncList(rwData);
        return length;
    }

    @Override
    public final int read( byte[] buffer,  int byteOffset,
             int byteCount) throws IOException {
        StatLog.logDebugLine("read(|,|,|)...");
        SocketRwData rwData = new SocketRwData(this.tag, SocketRwData.RwType.READ);
        rwData.markStart();

        int length = 0;

        try {
            // The length is the count actually read, which can be less than byteCount, e.g. 200 of
            // a requested 8192.
            length = delegate.read(buffer, byteOffset, byteCount);
            rwData.setLength(length);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, this.info);
            throw SocketInstrumentation.asIOException("read " + delegate, e);
        }

        rwData.markEnd();
        SocketInstrumentation.syncList(rwData);
        return length;
    }

    @Override
    public final synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        return delegate.skip(byteCount);
    }

}
