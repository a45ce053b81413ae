package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedata.net.api2.ResponseCacheManager;
import com.selterel.basedata.support.ContextHolder;
import com.selterel.util.rx.RxNetUtil;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Inject
    public CacheInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Context context = ContextHolder.getInstance().getContext();
        // The request is sent before the connectivity check, so only the caching step depends on
        // being connected.
        Response response = chain.proceed(request);
        if (RxNetUtil.with(context).isConnected()) {
            //http缓存存储
            ResponseCacheManager.getInstance().storeResponse(response);
            //设置缓存时间
            ResponseCacheManager.HttpCacheEntry cacheControl = ResponseCacheManager.getInstance().getCachedEntry(request);
            if (cacheControl != null) {
                response = response.newBuilder()
                        .header("Cache-Control", cacheControl.getCacheControl())
                        .removeHeader("Pragma")
                        .build();
            }
        }

        return response;
    }
}
