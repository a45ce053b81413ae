package com.selterel.livearch.presenter2;

import com.selterel.livearch.core.HttpClientHolder;
import com.selterel.livearch.presenter.Presenter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base of the repositories (models) that ServiceLocator hands to the presenters: builds Retrofit
 * services against the repository's base URL over the shared OkHttpClient, answering RxJava 2
 * Observables with plain strings or Gson-parsed bodies.
 */
public abstract class BasePresenter2 implements Presenter {

    /**
     * The host the services of this repository call, ending with a slash.
     */
    protected abstract String getBaseUrl();

    protected <T> T createService(Class<T> service) {
        return createServiceAt(getBaseUrl(), service);
    }

    /**
     * A service of this repository on another host than its base URL.
     */
    protected <T> T createServiceAt(String baseUrl, Class<T> service) {
        // Each call builds a new Retrofit; only the OkHttpClient is shared. Retrofit rejects a
        // base URL that does not end with a slash. Scalars comes before Gson because Gson accepts
        // any type; in the other order, String bodies would be parsed as JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientHolder.getInstance().getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
