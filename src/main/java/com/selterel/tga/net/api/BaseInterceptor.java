/*
 * Template for OkHttp interceptors: intercept copies the incoming request into a builder and lets
 * the subclass set headers. It then builds the request, passes it through applyUrl for URL changes
 * (unchanged by default) and proceeds with the result.
 */
package com.selterel.tga.net.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：API拦截器，主要用于添加用户身份验证Cookie / header定制
 */

public abstract class BaseInterceptor implements Interceptor {
    public abstract Request.Builder applyHeaders(Request.Builder builder);

    public Request applyUrl(Request request) {
        return request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = applyHeaders(chain.request().newBuilder());
        return chain.proceed(applyUrl(builder.build()));
    }
}
