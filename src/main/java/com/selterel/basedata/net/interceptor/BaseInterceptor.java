/*
 * Base OkHttp interceptor whose intercept runs a fixed pipeline: decorateRequestBuilder on a
 * builder copied from the incoming request, decorateRequest on the built request, then the chain,
 * then logSuccess for status 200–399. Subclasses override these hooks, and the defaults pass
 * everything through unchanged.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedata.support.UserAgentUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {

    protected Context context;
    //日志
    protected String name;
    protected String tag;
    /**
     * Zero unless a subclass sets it, and logSuccess does nothing while it is zero.
     */
    protected long startTime;

    /**
     * 修饰请求构建器
     */
    public Request.Builder decorateRequestBuilder(Request.Builder builder) {
        return builder;
    }

    /**
     * 修饰构建好的请求
     */
    public Request decorateRequest(Request request) {
        return request;
    }

    public void setNameAndTag(String n, String t) {
        name = n;
        tag = t;
    }

    public void logSuccess(Response response, Request request) {
        // Needs name and tag set through setNameAndTag and a positive startTime. Each qualifying
        // response appends another segment to the same tag.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tag) && startTime > 0) {
            tag += "，success，" + UserAgentUtil.delayBucket(startTime);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = decorateRequestBuilder(chain.request().newBuilder());
        Request request = decorateRequest(requestBuilder.build());
        Response response = chain.proceed(request);
        int code = response.code();
        if (code >= 200 && code < 400) {
            logSuccess(response, request);
        }
        return response;
    }
}
