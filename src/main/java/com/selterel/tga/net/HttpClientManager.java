/*
 * Process-wide holder that lazily builds one shared OkHttpClient and a Gson converter factory for
 * Retrofit. init must run with a Context before getInstance returns anything but null, and later
 * init calls are ignored. The first buildClient call builds the shared client with the platform
 * default hostname verifier and a default-trust TLS socket factory. Callers that pass interceptors
 * get a separate client derived from that shared one.
 */
package com.selterel.tga.net;

import android.content.Context;

import com.google.gson.Gson;
import com.selterel.tga.retrofit.converter.GsonConverterFactory;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.CookieJar;

import retrofit2.Converter;

public class HttpClientManager {

    private static HttpClientManager instance;
    private Context context;
    private OkHttpClient client;
    private CookieJar cookieJar;
    //网络请求拦截器
    private Set<Interceptor> interceptors;
    //数据解包转换
    private Converter.Factory converterFactory;

    private HttpClientManager(Context context) {
        this.context = context;
        interceptors = new HashSet<>();
    }

    /**
     * Synchronized so two threads racing on the first init cannot create two instances; the first
     * Context passed wins.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HttpClientManager(context);
        }
    }


    public static HttpClientManager getInstance() {
        return instance;
    }


    private OkHttpClient getClient() {
        // Double-checked so that, once the client exists, the common path skips the lock; only the
        // first caller inside the lock builds it.
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

                    //set hostname verifier
                    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    };
                    clientBuilder.hostnameVerifier(hostnameVerifier);

                    //set default ssl
                    clientBuilder.sslSocketFactory(createSslSocketFactory());

                    //cookie
                    if (cookieJar != null) {
                        // The jar is used only if one is present when the client is first built;
                        // the built client keeps whatever jar it was given.
                        clientBuilder.cookieJar(cookieJar);
                    }

                    client = clientBuilder.build();
                }
            }
        }

        return client;
    }


    private OkHttpClient.Builder getClientBuilder() {
        return getClient().newBuilder();
    }

    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            // Default trust managers validate the server's certificate chain
            SSLContext sc = SSLContext.getInstance("SSL");
            // Passing null for both key and trust managers selects the installed defaults; any
            // exception is swallowed, so this method can return null.
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }


    public OkHttpClient buildClient(Interceptor... interceptors) {
        // With no interceptors the shared client itself is returned. With any, newBuilder copies
        // the shared client's settings and, per OkHttp, shares its connection pool and dispatcher,
        // so each such call builds a new lightweight client and the shared one stays unchanged.
        if (interceptors == null || interceptors.length == 0) {
            return getClient();
        } else {
            OkHttpClient.Builder builder = getClientBuilder();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors)
                    builder.addInterceptor(interceptor);
            }

            return builder.build();
        }
    }


    public Converter.Factory getConverterFactory() {
        if (converterFactory == null) {
            // Built on first use with a default Gson; a factory already set through
            // setConverterFactory is returned instead.
            converterFactory = GsonConverterFactory.create(new Gson());
        }
        return converterFactory;
    }


    public void addInterceptors(Set<Interceptor> interceptors) {
        if (this.interceptors == null) {
            synchronized (this) {
                this.interceptors = new HashSet<>();
            }
        }

        // Merges into a set, so an interceptor already held (by equals and hashCode) is not added
        // twice.
        this.interceptors.addAll(interceptors);
    }


    public void setClient(OkHttpClient client) {
        // Replaces the cached client, so later buildClient calls return it or derive from it;
        // passing null makes the next getClient build a fresh one.
        this.client = client;
    }


    public void setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

}
