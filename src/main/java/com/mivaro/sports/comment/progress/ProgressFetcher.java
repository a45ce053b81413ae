/*
 * Glide DataFetcher that downloads a url with OkHttp and posts byte progress to a Handler.
 * loadData builds a fresh client whose ProgressInterceptor wraps the response body, so every read
 * calls the listener created here. The listener turns each read into a message with what 1, bytes
 * read in arg1 and total length in arg2. cleanup closes the stream and cancels the call; cancel
 * only sets a flag that is checked after the request returns.
 */
package com.mivaro.sports.comment.progress;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 自定义的图片加载器
 */

public class ProgressFetcher implements DataFetcher {
    private String url;
    private InputStream inputStream;
    private Call call;
    private Handler mHandler;
    private boolean cancelled;

    public ProgressFetcher(String url,Handler mHandler) {
        this.url = url;
        this.mHandler = mHandler;
    }
    /**
     * Messages are sent only while done is false and a handler exists, so the final end-of-stream
     * read posts nothing. The int casts hold counts up to Integer.MAX_VALUE. OkHttp reports an
     * unknown length as -1, which then appears in arg2.
     */
    private ProgressListener createProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                Log.e("jdoe","333");
                if (mHandler != null&&!done) {
                    Message msg = mHandler .obtainMessage();
                    msg .what = 1;
                    msg .arg1 = (int) bytesRead;
                    msg.arg2 = (int) contentLength;
                    mHandler .sendMessage(msg);
                }
            }
        };
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        return loadStream(priority);
    }

    @Override
    public void cleanup() {
        // The stream is set to null whether or not closing it throws.
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                inputStream = null;
            }
        }
        // Cancelling the stored call stops a transfer that is still running.
        if(call != null){
            call.cancel();
        }
    }

    public InputStream loadStream(Priority priority) throws Exception {
        try {

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // The progress interceptor is bound to a new client on each load, so each fetch
            // reports only its own bytes.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ProgressInterceptor(createProgressListener()))
                    .build();
            call = client.newCall(request);
            Response response = call.execute();
            // The flag is checked only after execute returns, so a cancel during the request still
            // waits for the response.
            if (cancelled) {
                return null;
            }
            ResponseBody body = response.body();


            // A non-2xx status is thrown as an IOException, which the catch below turns into a
            // null result.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // The stream is kept in a field so cleanup can close it later.
            inputStream = body.byteStream();



        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return inputStream;
    }
    @Override
    public String getId() {
        // The url serves as this fetch's id.
        return url;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }



}
