/*
 * Sends JSON bodies as fire-and-forget POST requests through one OkHttp client. The constructor
 * builds that client with a TLS socket factory, 10-second connect, read and write timeouts and no
 * automatic retry, and setClient can swap it later. post turns a RequestParams2 into a request
 * through buildRequest and enqueues it asynchronously, so callers never see the outcome.
 */
package com.selterel.d.http;

import android.text.TextUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequester {
    private OkHttpClient client;

    public HttpRequester() {
        // This default client is replaced right away by the configured one from the builder below.
        client = new OkHttpClient();
        SSLSocketFactory factory = createSocketFactory();
        client = new OkHttpClient.Builder()
                .sslSocketFactory(factory)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * Returns null if the SSL context cannot be created or initialized, because the exception is
     * caught and dropped.
     */
    private static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null trust managers fall back to the platform's default certificate checks
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {

        }
        return factory;
    }

    public void post(RequestParams2 params) {
        Request.Builder requestBuilder = buildRequest(params);
        // Nothing is sent when buildRequest rejects the params or when setClient has stored a null
        // client.
        if (requestBuilder != null) {
            if (client != null) {
                Request request = requestBuilder.build();
                // The call is enqueued; failures are ignored and each response is closed unread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() >= 200 && response.code() < 400) {
                        }
                        response.close();
                    }
                });
            }
        }
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public Request.Builder buildRequest(RequestParams2 params) {
        // Params that are null or have a null or empty body yield null, and post then sends
        // nothing.
        if (params == null || TextUtils.isEmpty(params.getBody())) {
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.getBody());
        Map<String, String> headerMap = params.getHeaders();
        // The later post call sets the method, so the request goes out as a POST carrying the JSON
        // body.
        Request.Builder builder = new Request.Builder()
                .get()
                .url(params.getUrl())
                .post(body);

        // Every entry of the params' header map is added to the request as given.
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
