/*
 * Wraps a response InputStream so that the period spent consuming the rest of the body is recorded
 * in an HttpInformationEntry. Construction stamps remainingPkgStart and close stamps
 * remainingPkgEnd. All other calls forward unchanged to the wrapped stream.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 包装输入流对象 <br>
 * <br>
 * (记录数据)
 *
 */
public final class SNInputStream extends InputStream {
    private InputStream inputStream;

    private HttpInformationEntry entry;

    public SNInputStream(InputStream inputStream, HttpInformationEntry entry) {
        // The entry is written to before any field is set, so a null entry fails here; the start
        // is the moment of wrapping, not the first read.
        entry.remainingPkgStart = System.currentTimeMillis();
        this.inputStream = inputStream;
        this.entry = entry;
    }

    public final int available() throws IOException {
        return this.inputStream.available();
    }

    public final void close() throws IOException {
        this.inputStream.close();
        StatLog.logDebugLine("SNInputStream close, set remainingPkgEnd");
        // Runs only after the wrapped close returns normally; if close throws, remainingPkgEnd is
        // left unset.
        this.entry.remainingPkgEnd = System.currentTimeMillis();
    }

    public final void mark(int readlimit) {
        this.inputStream.mark(readlimit);
    }

    public final boolean markSupported() {
        return this.inputStream.markSupported();
    }

    public final int read() throws IOException {
        return this.inputStream.read();
    }

    public final int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so every array read takes one path.
        return this.read(buffer, 0, buffer.length);
    }

    public final int read(byte[] buffer, int off, int len) throws IOException {

        return this.inputStream.read(buffer, off, len);
    }

    public final synchronized void reset() throws IOException {
        this.inputStream.reset();
    }

    public final long skip(long n) throws IOException {
        return this.inputStream.skip(n);
    }
}
