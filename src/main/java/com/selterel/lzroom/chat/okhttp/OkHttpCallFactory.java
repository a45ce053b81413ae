/*
 * Creates HttpCall objects for the chat library. Each request is converted by
 * OkHttpRequestBuilder, run through the one OkHttpClient chosen in the constructor, and wrapped in
 * an OkHttpCall.
 */
package com.selterel.lzroom.chat.okhttp;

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

    private OkHttpRequestBuilder requestBuilder = new OkHttpRequestBuilder();
    private OkHttpClient httpClient;

    public OkHttpCallFactory() {
        // An empty interceptor array is passed, so this client gets no extra interceptors from
        // this class.
        httpClient = HttpClientManager.getInstance().buildClient(new Interceptor[0]);
        if (httpClient == null) {
            // fall back to the shared client
            httpClient = HttpClientHolder.getInstance().getClient();
        }
    }

    @Override
    public HttpCall newCall(HttpRequest2 httpRequest) {
        Request okhttp3Request = requestBuilder.buildRequest(httpRequest);
        // Creating the Call does not send anything; the request goes out only when
        // OkHttpCall.execute is called.
        Call call = httpClient.newCall(okhttp3Request);
        return new OkHttpCall(call);
    }
}
