/*
 * Rewrites every outgoing OkHttp request so that a host ending in .liveplatform.example is sent to
 * its first label under .liveplatform-cdn.example instead; other hosts pass through unchanged.
 * intercept builds the rewritten request with doDnsRequest and hands it on to the chain.
 */
package com.selterel.tga.sdk;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LzSdkInterceptor implements Interceptor {
    @Inject
    public LzSdkInterceptor() {

    }

    private Request doDnsRequest(Request request) throws IOException {
        HttpUrl originalHttpUrl = request.url();
        final String host = originalHttpUrl.url().getHost();
        if (host.endsWith(".liveplatform.example")) {// 保留子域名,替换主域名
            String[] array = host.split("\\.");
            if (array.length > 1) {
                // Only the first label is kept, so a.b.liveplatform.example becomes
                // a.liveplatform-cdn.example; path, query and port stay as they were.
                String newUrl = array[0] + ".liveplatform-cdn.example";
                final HttpUrl httpUrl = originalHttpUrl.newBuilder().host(newUrl).build();
                originalHttpUrl = httpUrl;
            }
        }
        return request.newBuilder().url(originalHttpUrl).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(doDnsRequest(chain.request()));
    }
}
