/*
 * Dagger-style factory that creates ApiClient instances from four providers, one for each
 * constructor argument.
 */
package com.selterel.basedata.net.api2;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.Interceptor;

/**
 * Holds no instance, so every get() call builds a new ApiClient, and each new client again
 * registers its own OkHttpClient with the shared singletons.
 */
public final class ApiClientProviderFactory implements Factory<ApiClient> {
    private final Provider<Context> contextProvider;
    private final Provider<Map<Class<?>, String>> serviceUrlsProvider;
    private final Provider<Set<Interceptor>> interceptorsProvider;
    private final Provider<ApiService> cookieManagerProvider;

    public ApiClientProviderFactory(Provider<Context> contextProvider,
                                    Provider<Map<Class<?>, String>> serviceUrlsProvider,
                                    Provider<Set<Interceptor>> interceptorsProvider,
                                    Provider<ApiService> cookieManagerProvider) {
        // These checks run only when Java assertions are enabled; otherwise null providers are
        // stored without complaint.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert serviceUrlsProvider != null;
        this.serviceUrlsProvider = serviceUrlsProvider;
        assert interceptorsProvider != null;
        this.interceptorsProvider = interceptorsProvider;
        assert cookieManagerProvider != null;
        this.cookieManagerProvider = cookieManagerProvider;
    }


    @Override
    public ApiClient get() {
        return newInstance();
    }

    /**
     * Static entry point that does the same as calling the constructor directly.
     */
    public static Factory<ApiClient> create(Provider<Context> contextProvider,
                                            Provider<Map<Class<?>, String>> serviceUrlsProvider,
                                            Provider<Set<Interceptor>> interceptorsProvider,
                                            Provider<ApiService> cookieManagerProvider) {

        return new ApiClientProviderFactory(contextProvider,
                serviceUrlsProvider,
                interceptorsProvider,
                cookieManagerProvider);
    }

    /**
     * Reads each provider at the moment of the call, so a provider that creates new objects gives
     * each ApiClient fresh dependencies.
     */
    public ApiClient newInstance() {
        return new ApiClient(contextProvider.get(), serviceUrlsProvider.get(), interceptorsProvider.get(), cookieManagerProvider.get());
    }


}
