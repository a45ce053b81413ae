/*
 * Application-scoped interceptor. On each call it adds an Accept header, a cached User-Agent, B3
 * trace headers and, for red-envelope draw URLs, a Referer. It then adds common query parameters
 * and sends the request. intercept replaces the base pipeline, so decorateRequest and logSuccess
 * are not called here. Some runtime exceptions from the chain are rethrown as IOException types.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedata.support.Md5Util;
import com.selterel.basedata.support.UserAgentUtil;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http请求拦截，添加公共参数和trace信息
 */
@ApplicationScope
public class TraceInterceptor extends BaseInterceptor {

    private final String ticketPath = "online/ticket";
    private final String cdnPath = "/mon/cdn";
    private final String logoutPath = "/logout";

    /**
     * Built once from the application context and reused for every later request of this instance.
     */
    private String userAgent = null;

    private final Random random;

    private Context appContext;

    private String extraKey = null;

    private String extraValue = null;

    @Inject
    public TraceInterceptor(@ContextLevel Context appContext) {
        random = new Random();
        this.appContext = appContext;
    }

    /**
     * decorate request
     */
    @Override
    public Request.Builder decorateRequestBuilder(Request.Builder currentBuilder) {
        //add content-header
        currentBuilder.header("Accept", "application/json");

        //setting UA
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = UserAgentUtil.userAgent(appContext);
        }
        currentBuilder.header("User-Agent", userAgent);

        addTraceHeaders(currentBuilder);

        //如果是领取红包请求，添加referer
        if (currentBuilder.build().url().toString().contains("redenvelope/geedraw") ||
                currentBuilder.build().url().toString().contains("redenvelope/moneydrawV2")) {
            currentBuilder.header("Referer", "http://star.example/" + AppConfig.Tokens.emptyText);
        }

        return currentBuilder;
    }

    /**
     * add common query params
     */
    public Request addCommonParams(Request request){
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        //指定params (all requests)
        urlBuilder.addQueryParameter("version", AppConfig.AppInfo2.androidVersion);
        urlBuilder.addQueryParameter("device", String.valueOf(AppConfig.AppInfo2.androidMajor));
        urlBuilder.setQueryParameter("via", AppConfig.AppInfo2.platformName);

        //指定params (game list)
        String urlPath = request.url().toString();
        // Checked against the full URL text, so this substring anywhere, even in the query,
        // suppresses packageId.
        if (!urlPath.contains("api/games/handgames")) {//手游列表之外的请求添加此参数
            urlBuilder.addQueryParameter("packageId", String.valueOf(AppConfig.AppState.taoId));
        }
        Request.Builder currentBuilder = request.newBuilder();
        currentBuilder.url(urlBuilder.build());
        return currentBuilder.build();
    }

    public void addTraceHeaders(Request.Builder requestBuilder) {
        //trace headers
        try {
            // traceid is the MD5 of a random UUID, so it differs for each request.
            String requestId = UUID.randomUUID().toString();
            String traceId = Md5Util.md5(requestId);

            requestBuilder.header("x-b3-traceid", traceId);

            // Concatenates the millisecond clock with a random 0–998 whose digit count varies. For
            // example, millis 1000 and 42 give "100042", which is hex "186ca". A 13-digit clock
            // plus three digits stays within long range.
            String spanId = String.valueOf(System.currentTimeMillis()) + String.valueOf(random.nextInt(999));
            String hexSpanId = Long.toHexString(Long.parseLong(spanId));

            requestBuilder.header("x-b3-spanid", hexSpanId);
            requestBuilder.header("x-b3-sampled", "true");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //字面量先修饰
        Request.Builder requestBuilder = decorateRequestBuilder(chain.request().newBuilder());
        //添加公共参数
        Request request = addCommonParams(requestBuilder.build());
        try {
            return chain.proceed(request);
        }catch( SecurityException e ) {
            throw new UnknownHostException(e.getMessage());
        } catch (IllegalStateException e) {
            throw new IOException(e);
        } catch (NullPointerException e){
            throw new IOException(e);
        }
    }
}
