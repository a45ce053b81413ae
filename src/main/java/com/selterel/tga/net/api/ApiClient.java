/*
 * Sends room reports through Retrofit over an OkHttp client assembled by the nested
 * RetrofitHolder. Implementing ReportService makes its nested ReportApi type usable here by its
 * simple name. Each sendReport call asks RetrofitHolder for a service, which rebuilds the shared
 * OkHttpClient and wraps it in a new Retrofit. The cookie interceptor, the session interceptor and
 * the disk cache are created once and reused across those rebuilds. The call is queued
 * asynchronously and also returned so the caller can cancel it.
 */
package com.selterel.tga.net.api;

import android.support.annotation.Nullable;
import android.util.Log;

import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.basedata.net.converter.GsonConverterFactory;
import com.selterel.basedata.net.interceptor.CacheInterceptor;
import com.selterel.basedata.net.interceptor.CookieJarInterceptor;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.tga.account.ValueResolver;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.report.DeviceInfo2;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Description：API的中央管理类
 *
 */
public class ApiClient implements ReportService {

    private static ApiClient instance;
    private Map<String, Call> pendingCalls;

    private ApiClient() {
        pendingCalls = new HashMap<>();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The platform name from AppConfig goes out as the via parameter; on Android, Retrofit
     * delivers the result to the listener on the main thread by default.
     */
    public Call<String> sendReport(Object roomId, Object type, Object userId, Object description, DefaultCallback listener) {
        Call<String> call = RetrofitHolder.getService(ApiHosts.HostUrls2.spamHost).report(
                roomId, type, userId, description, AppConfig.AppInfo2.platformName);
        call.enqueue(listener);
        return call;
    }


    public static class RetrofitHolder {
        private static CacheInterceptor sessionInterceptor;
        private static CookieInterceptor cookieInterceptor;
        private static Cache cache;
        private static OkHttpClient okHttpClient;

        /**
         * When set, resolve may wrap or replace every service built after that point; the plain
         * Retrofit proxy is used while it is null.
         */
        public static ValueResolver<ReportApi> proxyFactory;

        private static ReportApi createService(String baseUrl, Interceptor... interceptor) {
            ReportApi apiService = createRetrofit(baseUrl, interceptor).create(
                    ReportApi.class);
            if (proxyFactory != null) {
                apiService = proxyFactory.resolve(ReportApi.class, apiService);
            }
            return apiService;
        }

        /**
         * 设置https支持
         */
        @Nullable
        private static SSLSocketFactory createSslSocketFactory() {
            SSLSocketFactory ssfFactory = null;

            try {
                // Default trust managers validate the server's certificate chain
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new SecureRandom());
                ssfFactory = sc.getSocketFactory();
            } catch (Exception e) {
                Log.i("ss", "____________________________________e:" + e);
            }

            return ssfFactory;
        }

        /**
         * Rebuilds okHttpClient on every call, adding interceptors in this order: the given one or
         * the shared CookieInterceptor, then CookieJarInterceptor, the shared CacheInterceptor and
         * last an optional ReportInterceptor. OkHttp runs application interceptors in the order
         * they were added, so the report interceptor sees the request after all earlier changes
         * and sees the response first on the way back.
         */
        private static void initClient(Interceptor interceptor,ReportInterceptor reportInterceptor) {

            //cookie拦截器
            if (cookieInterceptor == null) {
                cookieInterceptor = new CookieInterceptor();
            }
            // A null interceptor falls back to the shared cookie interceptor, so every client
            // sends the account cookies unless a caller supplies a replacement.
            if (interceptor == null) {
                interceptor = cookieInterceptor;
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp does not silently retry a failed connection here; the failure goes straight
            // to the callback.
            builder.retryOnConnectionFailure(false);
            //cookie
            builder.addInterceptor(interceptor);

            builder.addInterceptor(new CookieJarInterceptor());

            if (sessionInterceptor == null) {
                sessionInterceptor = new CacheInterceptor();
            }
            builder.addInterceptor(sessionInterceptor);

            //cache
            if (cache == null) {
                File response = new File(FileUtils2.getCacheDir(SelteRelSdk.getInstance().getAppContext()), "response");
                // The directory is created only if nothing exists at that path; a failed mkdirs is
                // only logged.
                if (response.exists() || response.isDirectory()) {
                    Logger2.info("cachefile path=" + response.getAbsolutePath());
                } else {
                    boolean result = response.mkdirs();
                    Logger2.info("cachefile is=" + result + "|" + response.getAbsolutePath());
                }
                // 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MiB cap; the Cache object is made
                // once, so every rebuilt client shares the same directory and limit.
                cache = new Cache(response, 100 * 1024 * 1024);

            }
            builder.cache(cache);

            //setup default ssl
            SSLSocketFactory socketFactory = createSslSocketFactory();
            // If the TLS context could not be created, the builder keeps OkHttp's default socket
            // factory.
            if (socketFactory != null) {
                builder.sslSocketFactory(socketFactory);
            }

            //set host name
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegates to the platform default verifier, so host names are checked the
                    // same way HttpsURLConnection checks them.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };

            builder.hostnameVerifier(hostnameVerifier);

            /**
             * 第二个拦截器，用于上报请求结果
             */
            if (reportInterceptor != null) {
                builder.addInterceptor(reportInterceptor);
            }

            okHttpClient = builder.build();

        }


        private static ReportApi getService(String host) {
            // No interceptors are passed, so reports go through the default cookie interceptor and
            // no ReportInterceptor is added.
            return createService(host);
        }

        /**
         * Only the first two interceptors are examined. The first replaces the cookie interceptor
         * unless it is a ReportInterceptor, and the second counts only if it is a
         * ReportInterceptor. For example, (custom, report) uses both, (report) keeps the default
         * cookie interceptor and adds reporting, and (custom, other) drops other; further entries
         * are ignored.
         */
        private static Retrofit createRetrofit(String baseUrl, Interceptor... interceptors) {
            Interceptor interceptor = null;
            ReportInterceptor reportInterceptor = null;

            if(interceptors !=null && interceptors.length !=0) {
                if(interceptors.length>0){
                    Interceptor tmp  = interceptors[0];
                    if(tmp instanceof  ReportInterceptor){
                        reportInterceptor = (ReportInterceptor) tmp;
                    }else{
                        interceptor = tmp;
                    }
                }
                if(interceptors.length>1){
                    Interceptor tmp  = interceptors[1];
                    if(tmp instanceof  ReportInterceptor){
                        reportInterceptor = (ReportInterceptor) tmp;
                    }
                }

                initClient(interceptor,reportInterceptor);

            }else{
                initClient((Interceptor)null,null);
            }

            // ReportApi returns Call rather than an RxJava type, so Retrofit serves it with its
            // built-in Call adapter; the RxJava factory applies only to RxJava return types.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

    }
}
