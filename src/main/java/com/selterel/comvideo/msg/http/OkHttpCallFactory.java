/*
 * Turns chat-library requests into OkHttp calls. Each request is converted by a RequestConverter
 * and then issued on one OkHttpClient, which is chosen when the factory is constructed.
 */
package com.selterel.comvideo.msg.http;

import com.selterel.chat.http.CallFactory;
import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpRequest2;
import com.selterel.livearch.core.HttpClientHolder;
import com.selterel.tga.net.HttpClientManager;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpCallFactory implements CallFactory {

    private RequestConverter requestBuilder = new RequestConverter();
    private OkHttpClient httpClient;

    public OkHttpCallFactory() {
        httpClient = HttpClientManager.getInstance()
                .buildClient(new Interceptor[0]);
        // Falls back to the shared client from HttpClientHolder when the manager returns null, so
        // newCall has a client to use.
        if (httpClient == null) {
            httpClient = HttpClientHolder.getInstance().getClient();
        }
    }


    @Override
    public HttpCall newCall(HttpRequest2 request2) {
        Request okHttpRequest = requestBuilder.toRequest(request2);
        Call okhttpCall = httpClient.newCall(okHttpRequest);
        return new OkHttpCall(okhttpCall);
    }
}
