/*
 * Wraps a response body so that reading it can be logged and its completion reported. The
 * constructor wraps the given source in TrackingBufferedSource, which forwards each call to that
 * source. Most reads only write a debug line, while close() and the no-argument readByteArray()
 * call finishAndReport, the latter after stamping remainingPkgEnd. TrackingResponseBuilder passes
 * in the body already read into an okio Buffer as the source, so reads come from memory.
 */
package com.mivaro.statistics.tools.okhttp;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.http.RequestTracker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

/**
 * ResponseBody 包装类，重写方法监控下载包流量
 */
public final class TrackingResponseBody extends ResponseBody {

	/**
	 * The original body supplies the content type and is what close() closes, while the bytes
	 * themselves come from source.
	 */
	private ResponseBody body;
	private BufferedSource source;

	public TrackingResponseBody(ResponseBody body, BufferedSource source) {
		this.body = body;
		this.source = new TrackingBufferedSource(source);
	}

	/**
	 * Closes only the original body, not source, so closing the ResponseBody does not run
	 * TrackingBufferedSource.close() or its report.
	 */
	@Override
	public void close() throws IOException {
		body.close();
	}

	@Override
	public long contentLength() {
		// Returns the bytes currently buffered rather than a declared length. With the Buffer
		// given by TrackingResponseBuilder, that is the unread remainder: a 2,048-byte body
		// reports 2048 before reading and 1536 after 512 bytes are consumed.
		return this.source.buffer().size();
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public BufferedSource source() {
		return source;
	}


	/**
	 * Its reads count no bytes and only log, so reporting depends on close(), readByteArray() and
	 * the stream from inputStream().
	 */
	public final class TrackingBufferedSource implements BufferedSource {
		BufferedSource delegate;

		public TrackingBufferedSource(BufferedSource delegate) {
			this.delegate = delegate;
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
		public Buffer buffer() {
			// When the delegate is an okio Buffer, this returns that Buffer itself, which is what
			// contentLength() measures.
			return delegate.buffer();
		}

		@Override
		public void close() throws IOException {
			// The report is sent only after the delegate closes successfully; a close that throws
			// skips it.
			delegate.close();
			StatLog.logDebugLine("close()");

			RequestTracker.getCurrent().finishAndReport();
		}

		@Override
		public boolean exhausted() throws IOException {
			return delegate.exhausted();
		}

		@Override
		public long indexOf(byte b) throws IOException {
			return delegate.indexOf(b);
		}

		@Override
		public long indexOf(byte b, long fromIndex) throws IOException {
			return delegate.indexOf(b, fromIndex);
		}

		@Override
		public long indexOf(ByteString bytes) throws IOException {
			return delegate.indexOf(bytes);
		}

		@Override
		public long indexOf(ByteString bytes, long fromIndex) throws IOException {
			return delegate.indexOf(bytes, fromIndex);
		}

		@Override
		public long indexOfElement(ByteString targetBytes) throws IOException {
			return delegate.indexOfElement(targetBytes);
		}

		@Override
		public long indexOfElement(ByteString targetBytes, long fromIndex) throws IOException {
			return delegate.indexOfElement(targetBytes, fromIndex);
		}

		@Override
		public InputStream inputStream() {
			// Wrapping the stream moves the end-time stamp and the report to that stream's close,
			// for callers that read through java.io.
			return new TrackingInputStream(delegate.inputStream());
		}

		@Override
		public int read(byte[] sink) throws IOException {

			// Logs the count the delegate returned, which is -1 once the source is exhausted.
			int byteone = delegate.read(sink);
			StatLog.logDebugLine("read byte[] " + byteone);
			return byteone;
		}

		@Override

		public int read(byte[] sink, int offset, int byteCount) throws IOException {
			StatLog.logDebugLine("read byte[] " + offset + " " + byteCount);
			return delegate.read(sink, offset, byteCount);
		}

		@Override
		public long read(Buffer sink, long byteCount) throws IOException {
			StatLog.logDebugLine("read " + byteCount);
			// Returns the bytes moved into sink, or -1 at end of input; only the requested count
			// is logged.
			return delegate.read(sink, byteCount);
		}

		@Override
		public long readAll(Sink sink) throws IOException {
			StatLog.logDebugLine("readAll ");
			// Drains the whole source but, unlike readByteArray(), neither stamps an end time nor
			// reports.
			return delegate.readAll(sink);
		}

		@Override
		public byte readByte() throws IOException {
			StatLog.logDebugLine("readByte()");

			return delegate.readByte();
		}

		@Override
		public byte[] readByteArray() throws IOException {
			byte[] ret;
			// The whole remainder is read first, so remainingPkgEnd marks when the last byte was
			// taken; if the read throws, nothing is stamped or reported.
			ret = delegate.readByteArray();
			StatLog.logDebugLine("readByteArray()");
			HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();

			entry.remainingPkgEnd = System.currentTimeMillis();

			RequestTracker.getCurrent().finishAndReport();

			return ret;
		}

		@Override
		public byte[] readByteArray(long byteCount) throws IOException {
			StatLog.logDebugLine("readByteArray " + byteCount);
			// Reading a fixed count does not mark the body finished, so this is only logged.
			return delegate.readByteArray(byteCount);
		}

		@Override
		public ByteString readByteString() throws IOException {
			StatLog.logDebugLine("readByteString ");
			return delegate.readByteString();
		}

		@Override
		public ByteString readByteString(long byteCount) throws IOException {
			StatLog.logDebugLine("readByteString " + byteCount);
			return delegate.readByteString(byteCount);
		}

		@Override
		public long readDecimalLong() throws IOException {
			StatLog.logDebugLine("readDecimalLong ");
			return delegate.readDecimalLong();
		}

		@Override
		public void readFully(Buffer sink, long byteCount) throws IOException {
			StatLog.logDebugLine("readFully " + byteCount);
			delegate.readFully(sink, byteCount);
		}

		@Override
		public void readFully(byte[] sink) throws IOException {
			StatLog.logDebugLine("readFully ");
			delegate.readFully(sink);
		}

		@Override
		public long readHexadecimalUnsignedLong() throws IOException {
			StatLog.logDebugLine("readHexadecimalUnsignedLong ");
			return delegate.readHexadecimalUnsignedLong();
		}

		@Override
		public int readInt() throws IOException {
			StatLog.logDebugLine("readInt()");
			return delegate.readInt();
		}

		@Override
		public int readIntLe() throws IOException {
			StatLog.logDebugLine("readIntLe()");
			return delegate.readIntLe();
		}

		@Override
		public long readLong() throws IOException {
			StatLog.logDebugLine("readLong()");
			return delegate.readLong();
		}

		@Override
		public long readLongLe() throws IOException {
			StatLog.logDebugLine("readLongLe()");
			return delegate.readLongLe();
		}

		@Override
		public short readShort() throws IOException {
			StatLog.logDebugLine("readShort()");
			return delegate.readShort();
		}

		@Override
		public short readShortLe() throws IOException {
			StatLog.logDebugLine("readShortLe()");
			return delegate.readShortLe();
		}

		@Override
		public String readString(long byteCount, Charset charset) throws IOException {
			StatLog.logDebugLine("readString()" + byteCount);
			return delegate.readString(byteCount, charset);
		}

		@Override
		public String readString(Charset charset) throws IOException {
			StatLog.logDebugLine("readString()");
			return delegate.readString(charset);
		}

		@Override
		public String readUtf8() throws IOException {
			StatLog.logDebugLine("readUtf8()");

			// Like readAll, this consumes everything without the end-time stamp or report that
			// readByteArray() adds.
			return delegate.readUtf8();
		}

		@Override
		public String readUtf8(long byteCount) throws IOException {
			StatLog.logDebugLine("readUtf8()" + byteCount);

			return delegate.readUtf8(byteCount);
		}

		@Override
		public int readUtf8CodePoint() throws IOException {
			StatLog.logDebugLine("readUtf8CodePoint()");
			return delegate.readUtf8CodePoint();
		}

		@Override
		public String readUtf8Line() throws IOException {
			StatLog.logDebugLine("readUtf8Line()");
			return delegate.readUtf8Line();
		}

		@Override
		public String readUtf8LineStrict() throws IOException {
			StatLog.logDebugLine("readUtf8LineStrict()");
			return delegate.readUtf8LineStrict();
		}

		@Override
		public boolean request(long byteCount) throws IOException {
			StatLog.logDebugLine("request()" + byteCount);
			// request() returns false when fewer bytes are available, while require() below throws
			// instead.
			return delegate.request(byteCount);
		}

		@Override
		public void require(long byteCount) throws IOException {
			StatLog.logDebugLine("require" + byteCount);
			delegate.require(byteCount);
		}

		@Override
		public void skip(long byteCount) throws IOException {
			StatLog.logDebugLine("skip" + byteCount);
			delegate.skip(byteCount);
		}

		@Override
		public Timeout timeout() {
			// Not logged; the delegate's timeout governs every read made through this wrapper.
			return delegate.timeout();
		}

	}
}
