/*
 * A Glide data fetcher that downloads a URL with OkHttp and posts progress to an Android Handler.
 * fetchStream builds a new client whose interceptor wraps the body, so bytes counted while Glide
 * reads the returned stream become messages on the handler. The open stream and call are kept in
 * fields so that cleanup can close and cancel them; cancel only sets a flag that fetchStream
 * checks once after the call returns.
 */
package com.mivaro.sports.modulepublic.progress;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressUrlFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream> {
    private String url;
    private InputStream stream;
    private Call call;
    /**
     * Set only by cancel and read only right after the call executes; a cancel during body reading
     * has no effect here.
     */
    private boolean cancelled;
    private Handler handler;

    public ProgressUrlFetcher(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    private ProgressListener createProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean localFlag) {
                Log.e("xmf", "333");
                if (ProgressUrlFetcher.this.handler != null) {
                    // The end-of-stream callback is not posted, so the last message carries the
                    // final byte count from the last real read.
                    if (!localFlag) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // Both long values are cast to int, so counts above Integer.MAX_VALUE
                        // wrap, and an unknown length of -1 stays -1 in arg2.
                        msg.arg1 = (int) bytesRead;
                        msg.arg2 = (int) contentLength;
                        handler.sendMessage(msg);
                    }
                }
            }
        };
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return fetchStream(priority);
    }

    @Override
    public void cleanup() {
        // The field is nulled whether or not close succeeds, so a second cleanup does nothing to
        // the stream.
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) {
                stream = null;
            }
        }
        if (call != null) {
            // Cancels the OkHttp call as well, stopping any transfer still in progress.
            call.cancel();
        }
    }

    public InputStream fetchStream(Priority priority) throws Exception {
        InputStream ret = null;
        Request request = new Request.Builder()
                .url(url)
                .build();

        // A new client for each fetch ties the interceptor to this fetcher's own listener and
        // handler.
        OkHttpClient.Builder okhttp3ClientBuilder = new OkHttpClient.Builder();
        OkHttpClient okhttp3Client = okhttp3ClientBuilder
                .addInterceptor(new ProgressInterceptor(createProgressListener()))
                .build();

        try {
            call = okhttp3Client.newCall(request);
            Response response = call.execute();
            if (cancelled) {
                // Returns null without touching the body if cancel ran while the call was
                // executing.
                return ret;
            }

            if (!response.isSuccessful()) {
                // This IOException is caught just below and only logged, so a failed status makes
                // the method return null.
                throw new IOException("Unexpected code " + response);
            }

            // Reading this stream drives the counting source and hence the progress messages.
            stream = response.body().byteStream();
            ret = stream;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    @Override
    public String getId() {
        // The URL serves as Glide's cache key for the data.
        return url;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
