/*
 * Carries out the HttpManager download, get and post operations by building a Retrofit service for
 * each request and enqueuing an asynchronous call. Each operation first builds a fresh Retrofit
 * from the request's base URL, a client from the injected ApiClient and the encrypted JSON
 * converter factory. It then passes getMethod() to the service interface. A download is handed to
 * a callback that writes the body to the save path, while get and post hand the body text to the
 * caller's YoyoServerCallback.
 */
package com.selterel.tga.clean.e.http;

import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.tga.clean.network.api.MethodGetService;
import com.selterel.tga.clean.network.api.MethodPostService;
import com.selterel.tga.clean.network.api.StreamDownloadService;
import com.selterel.tga.clean.e.http.callback.FileDownloadCallback;
import com.selterel.tga.clean.e.http.callback.YoyoResponseCallback;
import com.selviren.liveroom.base.http.HttpManager;
import com.selviren.liveroom.base.http.callback.YoyoServerCallback;
import com.selviren.liveroom.base.http.params.RequestParams;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * HttpManager的实现。基于Retrofit实现
 */

public class RetrofitHttpManager implements HttpManager {
    private static String TAG = "RetrofitServer";
    private ApiClient apiClient;

    @Inject
    public RetrofitHttpManager(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Nothing is cached, so Retrofit.Builder and apiClient.createClient() run again for every
     * request. Retrofit's baseUrl rejects a malformed URL with an exception, so getBaseUrl() must
     * return a usable one.
     */
    public <T> T createService(Class<T> api, RequestParams requestParams) {
        return new Retrofit.Builder()
                .baseUrl(requestParams.getBaseUrl())
                .client(apiClient.createClient())
                .addConverterFactory(new EncryptedJsonConverterFactory())
                .build()
                .create(api);
    }

    @Override
    public void download(RequestParams requestParams, YoyoServerCallback callback) {
        StreamDownloadService streamDownloadService = createService(StreamDownloadService.class, requestParams);
        Call<ResponseBody> call = streamDownloadService.downloadFile(requestParams.getMethod());
        // enqueue returns at once; the save path is fixed when the callback is built, and the
        // result arrives later through FileDownloadCallback.
        call.enqueue(new FileDownloadCallback(requestParams.getSaveFilePath(), callback));
    }

    @Override
    public void get(RequestParams requestParams, YoyoServerCallback callback) {
        MethodGetService methodGetService = createService(MethodGetService.class, requestParams);
        Call<ResponseBody> call = methodGetService.requestGet(requestParams.getMethod(), requestParams.getQueryParams());
        // get sends getQueryParams() and post sends getBodyParams(); both report through the same
        // response callback adapter.
        call.enqueue(new YoyoResponseCallback(callback));
    }

    @Override
    public void post(RequestParams requestParams, YoyoServerCallback callback) {
        MethodPostService methodPostService = createService(MethodPostService.class, requestParams);
        Call<ResponseBody> call = methodPostService.requestPost(requestParams.getMethod(), requestParams.getBodyParams());
        call.enqueue(new YoyoResponseCallback(callback));
    }
}
