/*
 * Replaces an OkHttp response body with one whose source is a logging wrapper over a given
 * BufferedSource, normally the in-memory copy made by ResponseBuilderWrapper. The content type
 * comes from the original body; the content length is the byte count currently held in the wrapped
 * source's buffer. Most read methods write a StatLog debug line and forward to the delegate. close
 * and the no-argument readByteArray also call finishAndReport on the current thread's
 * RequestTracker, and readByteArray stamps remainingPkgEnd first. inputStream hands out a
 * TrackingInputStream over the delegate's stream.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.okhttp.TrackingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

public final class ResponseBodyWrapper extends ResponseBody {
    /**
     * Used here only to answer contentType.
     */
    private ResponseBody originalBody;
    /**
     * source() and close() both use this wrapper, so every read and close of the body passes
     * through its hooks.
     */
    private BufferedSource wrappedSource;

    public ResponseBodyWrapper(ResponseBody body, BufferedSource bufferedSource) {
        this.originalBody = body;
        this.wrappedSource = new BufferedSourceWrapper(bufferedSource);
    }

    @Override
    public final void close() {
        // Closing through source() runs the wrapper's close, which ends tracking; closeQuietly
        // hides an IOException from it.
        Util.closeQuietly(source());
    }

    /**
     * With a 1,024-byte buffered copy this returns 1024 before any read and falls as bytes are
     * consumed. If the body copy failed, the source's buffer is empty and this returns 0. It is
     * not taken from a Content-Length header.
     */
    @Override
    public final long contentLength() {
        // size of the data held in the wrapped source's buffer
        return wrappedSource.buffer().size();
    }

    @Override
    public final MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public final BufferedSource source() {
        return wrappedSource;
    }

    /**
     * Forwards every BufferedSource member to delegate. Most read members also log a debug line,
     * and close and the no-argument readByteArray end the request's tracking.
     */
    public final class BufferedSourceWrapper implements BufferedSource {
        BufferedSource delegate;

        public BufferedSourceWrapper(BufferedSource bufferedSource) {
            this.delegate = bufferedSource;
        }

        // Members of okio's BufferedSource newer than this wrapper: passed straight on.
        @Override
        public boolean rangeEquals(long offset, ByteString bytes) throws IOException {
            return delegate.rangeEquals(offset, bytes);
        }

        @Override
        public boolean rangeEquals(long offset, ByteString bytes, int bytesOffset, int byteCount) throws IOException {
            return delegate.rangeEquals(offset, bytes, bytesOffset, byteCount);
        }

        @Override
        public int read(java.nio.ByteBuffer sink) throws IOException {
            return delegate.read(sink);
        }

        @Override
        public int select(okio.Options options) throws IOException {
            return delegate.select(options);
        }

        @Override
        public String readUtf8LineStrict(long limit) throws IOException {
            return delegate.readUtf8LineStrict(limit);
        }

        @Override
        public long indexOf(byte b, long fromIndex, long toIndex) throws IOException {
            return delegate.indexOf(b, fromIndex, toIndex);
        }

        @Override
        public boolean isOpen() {
            return delegate.isOpen();
        }

        @Override
        public final Buffer buffer() {
            // The delegate's own buffer is returned, so reads made directly on it bypass the
            // logging and tracker hooks.
            return delegate.buffer();
        }

        @Override
        public final void close() throws IOException {
            // If the delegate's close throws, the log line and finishAndReport are skipped.
            delegate.close();
            StatLog.logDebugLine("close()");

            // The report goes out only if the tracker is already complete. Otherwise the tracker
            // stays set for this thread.
            RequestTracker.getCurrent().finishAndReport();
        }

        @Override
        public final boolean exhausted() throws IOException {
            return delegate.exhausted();
        }

        /**
         * The indexOf members and exhausted forward without a log line.
         */
        @Override
        public final long indexOf(byte b) throws IOException {
            return delegate.indexOf(b);
        }

        @Override
        public final long indexOf(byte b, long l) throws IOException {
            return delegate.indexOf(b, l);
        }

        @Override
        public final long indexOf(ByteString byteString) throws IOException {
            return delegate.indexOf(byteString);
        }

        @Override
        public final long indexOf(ByteString byteString, long l)
                throws IOException {
            return delegate.indexOf(byteString, l);
        }

        @Override
        public final long indexOfElement(ByteString byteString)
                throws IOException {
            return delegate.indexOfElement(byteString);
        }

        @Override
        public final long indexOfElement(ByteString byteString, long l)
                throws IOException {
            return delegate.indexOfElement(byteString, l);
        }

        @Override
        public final InputStream inputStream() {
            // Reads through the returned stream skip this wrapper's logging and its readByteArray
            // hook; only TrackingInputStream sees them.
            return new TrackingInputStream(delegate.inputStream());
        }

        @Override
        public final int read(byte[] bytes) throws IOException {
            // The log line is written after the read and shows the count returned, e.g. "read
            // byte[] -1" once the source is exhausted.
            int i = delegate.read(bytes);
            StatLog.logDebugLine("read byte[] " + i);

            return i;
        }

        @Override
        public final int read(byte[] bytes, int offset, int byteCount)
                throws IOException {
            // This log line shows the requested offset and count, not the bytes actually read.
            StatLog.logDebugLine("read byte[] " + offset + " " + byteCount);
            return delegate.read(bytes, offset, byteCount);
        }

        @Override
        public final long read(Buffer buffer, long l) throws IOException {
            StatLog.logDebugLine("read " + l);
            return delegate.read(buffer, l);
        }

        @Override
        public final long readAll(Sink sink) throws IOException {
            StatLog.logDebugLine("readAll ");
            return delegate.readAll(sink);
        }

        @Override
        public final byte readByte() throws IOException {
            StatLog.logDebugLine("readByte()");
            return delegate.readByte();
        }

        @Override
        public final byte[] readByteArray() throws IOException {
            // The whole remaining body is read before the time is taken, so remainingPkgEnd marks
            // the moment that read finished.
            byte[] data = delegate.readByteArray();
            StatLog.logDebugLine("readByteArray()");
            RequestTracker.getCurrent().getEntry().remainingPkgEnd = System
                    .currentTimeMillis();

            // If the body is closed afterwards, finishAndReport runs again. The first report
            // already removed the tracker, so getCurrent creates a fresh READY tracker and nothing
            // more is reported.
            RequestTracker.getCurrent().finishAndReport();

            return data;

        }

        @Override
        public final byte[] readByteArray(long l) throws IOException {
            StatLog.logDebugLine("readByteArray " + l);
            // Only the no-argument readByteArray ends tracking. This bounded form, like readString
            // and readUtf8, only logs and forwards, leaving the report to close.
            return delegate.readByteArray(l);
        }

        @Override
        public final ByteString readByteString() throws IOException {
            StatLog.logDebugLine("readByteString ");
            return delegate.readByteString();
        }

        @Override
        public final ByteString readByteString(long l) throws IOException {
            StatLog.logDebugLine("readByteString " + l);
            return delegate.readByteString(l);
        }

        @Override
        public final long readDecimalLong() throws IOException {
            StatLog.logDebugLine("readDecimalLong ");
            return delegate.readDecimalLong();
        }

        @Override
        public final void readFully(Buffer buffer, long l)
                throws IOException {
            StatLog.logDebugLine("readFully " + l);
            // readFully throws EOFException if the source ends before the requested bytes arrive;
            // the log line has already been written by then.
            delegate.readFully(buffer, l);
        }

        @Override
        public final void readFully(byte[] bytes) throws IOException {
            StatLog.logDebugLine("readFully ");
            delegate.readFully(bytes);
        }

        @Override
        public final long readHexadecimalUnsignedLong()
                throws IOException {
            StatLog.logDebugLine("readHexadecimalUnsignedLong ");
            return delegate.readHexadecimalUnsignedLong();
        }

        @Override
        public final int readInt() throws IOException {
            StatLog.logDebugLine("readInt()");
            return delegate.readInt();
        }

        @Override
        public final int readIntLe() throws IOException {
            StatLog.logDebugLine("readIntLe()");
            return delegate.readIntLe();
        }

        @Override
        public final long readLong() throws IOException {
            StatLog.logDebugLine("readLong()");
            return delegate.readLong();
        }

        @Override
        public final long readLongLe() throws IOException {
            StatLog.logDebugLine("readLongLe()");
            return delegate.readLongLe();
        }

        @Override
        public final short readShort() throws IOException {
            StatLog.logDebugLine("readShort()");
            return delegate.readShort();
        }

        @Override
        public final short readShortLe() throws IOException {
            StatLog.logDebugLine("readShortLe()");
            return delegate.readShortLe();
        }

        @Override
        public final String readString(long l, Charset charset)
                throws IOException {
            StatLog.logDebugLine("readString()" + l);
            return delegate.readString(l, charset);
        }

        @Override
        public final String readString(Charset charset)
                throws IOException {
            StatLog.logDebugLine("readString()");
            return delegate.readString(charset);
        }

        @Override
        public final String readUtf8() throws IOException {
            StatLog.logDebugLine("readUtf8()");
            return delegate.readUtf8();
        }

        @Override
        public final String readUtf8(long byteCount) throws IOException {
            StatLog.logDebugLine("readUtf8()" + byteCount);
            return delegate.readUtf8(byteCount);
        }

        @Override
        public final int readUtf8CodePoint() throws IOException {
            StatLog.logDebugLine("readUtf8CodePoint()");
            return delegate.readUtf8CodePoint();
        }

        @Override
        public final String readUtf8Line() throws IOException {
            StatLog.logDebugLine("readUtf8Line()");
            return delegate.readUtf8Line();
        }

        @Override
        public final String readUtf8LineStrict() throws IOException {
            StatLog.logDebugLine("readUtf8LineStrict()");
            return delegate.readUtf8LineStrict();
        }

        @Override
        public final boolean request(long byteCount) throws IOException {
            // In okio, request returns false when the source ends before byteCount bytes are
            // buffered, while require below throws EOFException in that case.
            StatLog.logDebugLine("request()" + byteCount);
            return delegate.request(byteCount);
        }

        @Override
        public final void require(long byteCount) throws IOException {
            StatLog.logDebugLine("require" + byteCount);
            delegate.require(byteCount);
        }

        @Override
        public final void skip(long byteCount) throws IOException {
            StatLog.logDebugLine("skip" + byteCount);
            delegate.skip(byteCount);
        }

        @Override
        public final Timeout timeout() {
            // timeout reads nothing but is logged like the read members.
            StatLog.logDebugLine("timeout()");
            return delegate.timeout();
        }

    }
}
