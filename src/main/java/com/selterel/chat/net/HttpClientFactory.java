/*
 * Default CallFactory. Each newCall logs and wraps the request in a fresh AsyncCall, which reads
 * this factory's cookie store and optional SSL socket factory. The cookie store starts as
 * CookieStore2.EMPTY, and the SSL factory is null here, so HTTPS uses the platform default.
 */
package com.selterel.chat.net;

import android.util.Log;

import com.selterel.chat.executor.ExecutorFactory;
import com.selterel.chat.executor.TaskExecutor;
import com.selterel.chat.http.CallFactory;
import com.selterel.chat.http.CookieStore2;
import com.selterel.chat.http.HttpCall;
import com.selterel.chat.http.HttpRequest2;

import javax.net.ssl.SSLSocketFactory;

public class HttpClientFactory implements CallFactory {

    private SSLSocketFactory sslSocketFactory;
    private TaskExecutor executor;
    private CookieStore2 dispatcher;
    public HttpClientFactory() {
       executor = ExecutorFactory.getDefault();
        dispatcher = CookieStore2.EMPTY;
    }

    @Override public HttpCall newCall(HttpRequest2 request) {
        Log.e("defhttp", "createCall");
        return new AsyncCall(this, request);
    }


    public CookieStore2 getDispatcher() {
        return dispatcher;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }
}
