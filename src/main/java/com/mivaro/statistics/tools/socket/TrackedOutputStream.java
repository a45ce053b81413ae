/*
 * Wraps a socket's OutputStream so that each array write is recorded as a WRITE SocketRwData with
 * start and end times and passed to SocketInstrumentation.syncList. A failing write gives the
 * exception and the socket's SocketBasicData to collectException and is rethrown through
 * asIOException, so no record is synced for it. Single-byte writes, flush and close forward
 * untracked.
 */
package com.mivaro.statistics.tools.socket;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatLog;

import java.io.IOException;
import java.io.OutputStream;

public final class TrackedOutputStream extends OutputStream {
    private OutputStream delegate;
    private SocketBasicData info;
    private String tag = "";

    public TrackedOutputStream(OutputStream delegate, SocketBasicData info, String tag) {
        this.delegate = delegate;
        this.info = info;
        this.tag = tag;
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public final void write(int oneByte) throws IOException {
        // Single-byte writes produce no record.
        this.delegate.write(oneByte);
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        StatLog.logDebugLine("write(|)...");
        SocketRwData rw = new SocketRwData(this.tag, SocketRwData.RwType.WRITE);
        rw.markStart();
        // OutputStream.write returns no count, so the requested size is recorded before writing,
        // e.g. 512 for a 512-byte array.
        rw.setLength(buffer.length);

        try {
            this.delegate.write(buffer);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, this.info);
            throw SocketInstrumentation.asIOException("write " + delegate, e);
        }

        rw.markEnd();
        SocketInstrumentation.syncList(rw);
    }

    @Override
    public final void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        StatLog.logDebugLine("write(|,|,|)...");
        SocketRwData rw = new SocketRwData(this.tag, SocketRwData.RwType.WRITE);
        rw.markStart();
        // byteCount is recorded as given. If the offset or count is out of range, the delegate
        // throws, and that failure goes through collectException like any other.
        rw.setLength(byteCount);

        try {
            // The timing covers only this call, which may return before the bytes leave the
            // socket.
            this.delegate.write(buffer, byteOffset, byteCount);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, this.info);
            throw SocketInstrumentation.asIOException("write " + this.delegate, e);
        }

        rw.markEnd();
        SocketInstrumentation.syncList(rw);
    }
}
