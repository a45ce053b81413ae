/*
 * Process-wide OkHttp wrapper. getInstance lazily creates a single instance whose client has
 * 20-second connect, read and write timeouts. requestAsync starts a new thread that runs a
 * blocking GET and logs the URL and, on success, the body. The caller gets null back at once and
 * never receives the response.
 */
package com.mivaro.info.http;

import android.content.Context;

import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpSender {
    private OkHttpClient client;
    private final static String logTag = HttpSender.class.getSimpleName();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile HttpSender instance;
    private final static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private final static MediaType markdownMediaType = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * The context is accepted but unused; only the client is built here.
     */
    public HttpSender(Context context) {
        client = new OkHttpClient().newBuilder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
    }


    public static HttpSender getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpSender.class) {
                if (instance == null)
                    instance = new HttpSender(context.getApplicationContext());
            }
        }
        return instance;
    }

    private Request.Builder newRequestBuilder() {
        // Every request built here carries a keep-alive Connection header.
        return new Request.Builder().header("Connection", "keep-alive");
    }


    /**
     * 异步get请求。
     * 暂没写反序列化结果集。
     * @param url 访问地址
     */
    public <T> T requestAsync(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = newRequestBuilder().url(url).build();

                    // execute blocks, which is why the call runs on its own thread instead of the
                    // caller's.
                    Response response = client.newCall(request).execute();
                    LogUtil2.logInfo(logTag, "http url= " + request.url());
                    if (response.isSuccessful()) {
                        // body().string() reads the whole body into memory, and it can be read
                        // only once.
                        LogUtil2.logErrorToFile(logTag, "http url=  response ----->" + response.body().string());
                    }

                } catch (Exception e) {
                    // Network and I/O failures are caught on the worker thread and only printed,
                    // so the caller is never told.
                    e.printStackTrace();
                }
            }
        }).start();

        // Always null, because the result is neither parsed nor delivered and T is never bound to
        // a value.
        return null;
    }
}
