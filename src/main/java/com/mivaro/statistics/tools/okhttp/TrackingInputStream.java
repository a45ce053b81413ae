/*
 * Forwards every InputStream call to the wrapped stream, and on close stamps the end time of the
 * body read and triggers the current request's report. TrackingResponseBody hands this stream out
 * from inputStream(), so callers reading the body through java.io are timed at close.
 */
package com.mivaro.statistics.tools.okhttp;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.http.RequestTracker;

import java.io.IOException;
import java.io.InputStream;

public final class TrackingInputStream extends InputStream {


    private InputStream wrapped;

    public TrackingInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
    }


    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        // The wrapped stream is closed first; if that throws, no end time is stamped and nothing
        // is reported.
        wrapped.close();


        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        entry.remainingPkgEnd = System.currentTimeMillis();

        RequestTracker.getCurrent().finishAndReport();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return wrapped.skip(byteCount);
    }


}
