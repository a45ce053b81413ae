/*
 * Response body that delegates to an inner body and counts the bytes read through its source. Each
 * read passes the running total, the inner content length and an end flag to the listener.
 */
package com.mivaro.sports.comment.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    private Source wrapSource(Source source){
        ForwardingSource forwardingSource = new ForwardingSource(source) {
            // Running total for this wrapped source. It is safe to keep per source because
            // source() wraps only once.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink,byteCount);
                // A read returning -1 marks the end of the stream and adds nothing. For example,
                // reads of 8192, 2000 and then -1 report 8192, 10192, and 10192 with done set to
                // true.
                totalBytesRead += bytesRead!=-1? bytesRead:0;

                if (listener != null){
                    // Passes the inner body's length directly, so an unknown length arrives as -1.
                    listener.onProgress(totalBytesRead,responseBody.contentLength(),bytesRead==-1);
                }
                return bytesRead;
            }
        };
        return forwardingSource;
    }

    @Override
    public long contentLength() {
        // Returns 0 if the inner length lookup throws.
        long length = 0;
        try {
             length = responseBody.contentLength();
        }catch (Exception e){
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {

       // The wrapped source is created lazily once and reused, so repeated calls share one buffer
       // and one byte counter.
       if (bufferedSource == null){
           try {
               bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
           }catch (Exception e){
               e.printStackTrace();
           }
       }
        return bufferedSource;
    }
}
