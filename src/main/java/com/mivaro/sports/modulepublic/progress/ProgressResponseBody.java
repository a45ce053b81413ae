/*
 * A response body that wraps another and reports cumulative bytes read to a ProgressListener as
 * the caller consumes it. Counting happens inside a forwarding source that is created lazily on
 * the first source() call and then reused. Length and media type are delegated to the wrapped
 * body.
 */
package com.mivaro.sports.modulepublic.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody originalBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody originalBody, ProgressListener listener) {
        this.originalBody = originalBody;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // A running total for this wrapped source only, added to on each read.
            long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long curBytesRead = super.read(sink, byteCount);

                // A read of -1 marks end of stream and adds nothing, so the total stays at the
                // last real count.
                bytesRead += curBytesRead != -1 ? curBytesRead : 0;
                if (listener != null) {
                    // The flag is true only on the end-of-stream read. The length is whatever the
                    // wrapped body reports, which OkHttp gives as -1 when it is unknown.
                    listener.onProgress(bytesRead, originalBody.contentLength(), curBytesRead == -1);
                }
                return curBytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        // Falls back to 0 if the wrapped body throws while giving its length.
        long contentLength = 0;
        try {
            contentLength = originalBody.contentLength();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached so repeated source() calls share one counting source. If wrapping
        // throws, the field stays null and null is returned.
        if (bufferedSource == null) {
            try {
                bufferedSource = Okio.buffer(wrapSource(originalBody.source()));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return bufferedSource;
    }
}
