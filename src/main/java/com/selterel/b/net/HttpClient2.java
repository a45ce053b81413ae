package com.selterel.b.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步发送上报请求，结果回调 Callback2
 */
public class HttpClient2 {
    private static final HttpClient2 instance = new HttpClient2();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient2 getInstance() {
        return instance;
    }

    public void send(RequestParams2 params, final Callback2 callback) {
        Request.Builder builder;
        try {
            // url throws IllegalArgumentException on a malformed address. It is reported through
            // the callback and nothing is sent.
            builder = new Request.Builder().url(params.getUrl());
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        // This is the default. A Content-Type header overrides it, matched ignoring case, and the
        // last such header wins.
        String contentType = "application/json;charset=UTF-8";
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
            if ("Content-Type".equalsIgnoreCase(header.getKey())) contentType = header.getValue();
        }
        // A null body is posted as an empty one.
        builder.post(RequestBody.create(MediaType.parse(contentType), params.getBody() == null ? "" : params.getBody()));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The text of failed responses is dropped: the callback sees only the code, for
                // example "HTTP 500".
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
