package com.selterel.base.network.model;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Settings of the client behind {@link com.selterel.net.NetClient}.
 */
public class NetConfigBuilder {
    /**
     * Both default to 15 seconds; in OkHttp a value of zero means no timeout.
     */
    private long connectTimeoutSeconds = 15;
    private long readTimeoutSeconds = 15;

    public NetConfigBuilder connectTimeout(long seconds) {
        connectTimeoutSeconds = seconds;
        return this;
    }

    public NetConfigBuilder readTimeout(long seconds) {
        readTimeoutSeconds = seconds;
        return this;
    }

    /**
     * Each build makes a new OkHttpClient with its own connection pool and dispatcher.
     */
    public OkHttpClient build() {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
