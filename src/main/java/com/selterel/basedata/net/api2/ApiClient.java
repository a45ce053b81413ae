/*
 * Builds one shared OkHttp client and hands out Retrofit services and converter factories that use
 * it. The constructor registers the injected interceptors with HttpClientManager, builds the
 * client, and then gives that same instance to HttpClientManager, HostResolver and HttpManager2,
 * so all of them share its cookie jar, cache and TLS setup. createService and createClient start
 * from that shared client and only derive a new one when extra per-call interceptors are passed.
 * JSON conversion goes through a Gson instance that skips fields annotated with ExcludeField.
 */
package com.selterel.basedata.net.api2;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selterel.basedata.net.converter.GsonConverterFactory;
import com.selterel.basedata.net.interceptor.CacheInterceptor;
import com.selterel.basedata.net.interceptor.RiskInterceptor;
import com.selterel.basedata.support.ContextHolder;
import com.selterel.basedata.support.HostResolver;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ExcludeField;
import com.selterel.d.http.HttpManager2;
import com.selterel.tga.net.HttpClientManager;
import com.selterel.tga.sdk.SdkConfig;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;

import java.io.File;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@ApplicationScope
public class ApiClient {
    private Context context;
    private Map<Class<?>, String> serviceUrls;
    private Set<Interceptor> interceptors;
    /**
     * Built once by getOkHttpClient; every caller, including the singletons set up in the
     * constructor, receives this instance.
     */
    private OkHttpClient okHttpClient;
    /**
     * Created lazily by getCache, and only when a CacheInterceptor is among the injected
     * interceptors.
     */
    private Cache cache;
    private ApiService cookieManager;

    @Inject
    public ApiClient(@ContextLevel Context context, Map<Class<?>, String> serviceUrls, Set<Interceptor> interceptors, ApiService cookieManager) {
        this.context = context;
        this.serviceUrls = serviceUrls;
        this.interceptors = interceptors;
        this.cookieManager = cookieManager;
        ContextHolder.getInstance().setContext(context);
        // The interceptors are registered before the client is built, and the client is built
        // before it is handed to the three singletons, so they all receive the same fully
        // configured instance.
        HttpClientManager.getInstance().addInterceptors(interceptors);
        okHttpClient = getOkHttpClient();
        HttpClientManager.getInstance().setClient(okHttpClient);
        HttpClientManager.getInstance().setConverterFactory(createConverterFactory());
        HostResolver.getInstance().setClient(okHttpClient);
        HttpManager2.getInstance().setClient(okHttpClient);


    }


    /**
     * Returns the disk cache under the app cache directory's "response" folder, sized at 100 *
     * 1024 * 1024 = 104,857,600 bytes, creating it on the first call.
     */
    private Cache getCache() {
        if (cache == null) {
            File cacheFile = new File(FileUtils2.getCacheDir(context), "response");
            // Directories are created only when nothing exists at the path; the mkdirs result is
            // logged rather than checked.
            if (!cacheFile.exists() && !cacheFile.isDirectory()) {
                Logger2.info("cachefile is=" + cacheFile.mkdirs() + "|" + cacheFile.getAbsolutePath());
            } else {
                Logger2.info("cachefile path=" + cacheFile.getAbsolutePath());
            }
            cache = new Cache(cacheFile, 100 * 1024 * 1024);
        }
        return cache;
    }

    /**
     * Double-checked creation under the instance lock, so concurrent first calls build the client
     * only once.
     */
    private OkHttpClient getOkHttpClient() {

        if (okHttpClient == null) {
            synchronized (this) {
                if (okHttpClient == null) {

                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // Accepts a certificate when the default verifier passes for the requested
                    // host, or else for the host that HostResolver maps it to; with no mapping
                    // (null or empty) only the first check counts.
                    clientBuilder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                            if (defaultVerifier.verify(hostname, session)) {
                                return true;
                            }
                            String mappedHost = HostResolver.getInstance().getIpMapping(hostname);
                            return mappedHost != null && !mappedHost.isEmpty()
                                    && defaultVerifier.verify(mappedHost, session);
                        }
                    });
                    clientBuilder.sslSocketFactory(createSslSocketFactory());

                    // The response cache is attached only if some injected interceptor is a
                    // CacheInterceptor; with a null interceptor set neither interceptors nor cache
                    // are added.
                    boolean addCache = false;
                    if (interceptors != null) {
                        for (Interceptor interceptor : interceptors) {
                            if (interceptor instanceof CacheInterceptor) {
                                addCache = true;
                            }
                            clientBuilder.addInterceptor(interceptor);
                        }
                        if (addCache) {
                            clientBuilder.cache(getCache());
                        }
                    }

                    // Added after the injected interceptors, so it runs after them in the
                    // application interceptor chain, and it is added even when the set is null.
                    clientBuilder.addInterceptor(new RiskInterceptor());
                    // ApiService supplies and stores the cookies for every request made through
                    // this client.
                    clientBuilder.cookieJar(cookieManager);

                    // A dispatcher configured in SdkConfig replaces OkHttp's default one.
                    if (SdkConfig.dispatcher != null) {
                        clientBuilder.dispatcher(SdkConfig.dispatcher);
                    }

                    clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(30, TimeUnit.SECONDS);

                    okHttpClient = clientBuilder.build();
                }
            }

        }
        return okHttpClient;
    }


    /**
     * newBuilder starts from the shared client's configuration, so clients derived here keep its
     * verifier, cache, cookie jar and timeouts.
     */
    private OkHttpClient.Builder getClientBuilder() {
        return getOkHttpClient().newBuilder();
    }

    /**
     * Fields carrying ExcludeField are skipped for both serialization and deserialization; no
     * whole class is skipped.
     */
    private Gson createGson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getAnnotation(ExcludeField.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }

    /**
     * Passing null key and trust managers makes the context use the platform defaults; returns
     * null if creating or initialising the context throws.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认信任的CA证书
            sc.init(null, null, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception ignored) {

        }

        return null;
    }


    /**
     * The base URL is looked up by service class, so serviceClass needs an entry in serviceUrls.
     * Each call builds a new Retrofit with its own RxJava call adapter and Gson converter.
     */
    public <T> T createService(Class<T> serviceClass, Interceptor... interceptors) {
        /**
         * Retrofit 提供了一个扩展插槽叫 CallAdapter.Factory。可以通过它将 Call<T> 转换为任何你定的 Java 类型。
         */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serviceUrls.get(serviceClass))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(createConverterFactory())
                .client(createClient(interceptors))
                .build();
        return retrofit.create(serviceClass);
    }



    /**
     * With no extra interceptors the shared client itself is returned. Otherwise a new client is
     * derived from it, and the extra interceptors run after the shared client's own.
     */
    public OkHttpClient createClient(Interceptor... interceptors) {

        OkHttpClient result = getOkHttpClient();
        if (interceptors != null && interceptors.length != 0) {
            OkHttpClient.Builder clientBuilder = getClientBuilder();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            result = clientBuilder.build();
        }
        return result;
    }

    /**
     * Each call creates a fresh Gson with the ExcludeField rule. The same factory kind is also
     * registered with HttpClientManager in the constructor.
     */
    public Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(createGson());
    }

}
