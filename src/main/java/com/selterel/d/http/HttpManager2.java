/*
 * Holds one process-wide HttpRequester behind a lazily created singleton and forwards sends and
 * client replacement to it, so every caller shares the same OkHttp client.
 */
package com.selterel.d.http;

import okhttp3.OkHttpClient;

public class HttpManager2 {
    private HttpRequester httpRequester;

    private static HttpManager2 instance;

    private HttpManager2() {
        httpRequester = new HttpRequester();
    }

    /**
     * Creation runs under the class lock, so concurrent first calls still get one instance.
     */
    public static HttpManager2 getInstance() {
        synchronized (HttpManager2.class) {
            if (instance == null) {
                instance = new HttpManager2();
            }
            return instance;
        }
    }

    public void send(RequestParams2 params) {
        httpRequester.post(params);
    }

    public void setClient(OkHttpClient client) {
        httpRequester.setClient(client);
    }
}
