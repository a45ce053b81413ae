/*
 * Reports failed HTTP traffic as LoggerReq events on the default EventBus. intercept runs the
 * request through the two no-op hooks. For codes outside 200–399 it calls logRequest with the real
 * status and type 1. When the call throws IOException, it logs with code -1 and type 3, then
 * rethrows so callers still see the failure.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.utils.log.Logger2;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 错误拦截器
 */
public class ErrorInterceptor implements Interceptor {

    /**
     * 注解 - 初始化
     */
    @Inject
    public ErrorInterceptor() {
    }

    /**
     * Pass-through hook. This class does not extend BaseInterceptor, so overriding this hook here
     * changes the request before it is both sent and logged.
     */
    public Request.Builder decorateRequestBuilder(Request.Builder builder) {
        return builder;
    }

    public Request decorateRequest(Request request) {
        return request;
    }

    /**
     * Collects request headers, which are null when absent, plus the URL, host and method. scheme
     * is 2 for HTTPS and 1 otherwise.
     */
    public void logRequest(Request request, int responseCode, int type) {
        Logger2.info("日志上报--开始");
        String cache = request.header("Cache-Control");
        String agent = request.header("user_agent");
        String correlativeId = request.header("X-CorrelationId");
        String referer = request.header("Referer");
        String contentType = request.header("Content-Type");
        String contentLength = request.header("Content-Length");
        String url = request.url().url().toString();
        String host = request.url().host();
        String method = request.method();
        Logger2.info("path--" + url);
        //scheme [scheme = http -> 1] [scheme = https -> 2]
        int scheme = request.url().isHttps() ? 2 : 1;
        // Paths containing v1/jobs or v1/clientip are logged locally but not posted.
        if (!request.url().url().getPath().contains("v1/jobs")
                && !request.url().url().getPath().contains("v1/clientip")) {
            LoggerReq logger = new LoggerReq(responseCode, agent, correlativeId
                    , method, referer, host, cache, contentType, contentLength, scheme, type , url);
            EventBus.getDefault().post(logger);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = decorateRequestBuilder(chain.request().newBuilder());
        Request request = decorateRequest(requestBuilder.build());
        try {
            Response response = chain.proceed(request);
            int code = response.code();
            if (code >= 200 && code < 400) {
            } else {
                Logger2.info("拦截到错误");
                logRequest(request, response.code(),1);
            }
            // The response is returned even for error codes; reporting does not alter it.
            return response;
        } catch (IOException e) {
            Logger2.info("拦截到错误" + e.getMessage());
            e.printStackTrace();
            logRequest(request, -1 ,3);
            throw e;
        }
    }
}
