/*
 * Lets React Native JavaScript make HTTP GET requests, under the module name ReactNetModule,
 * through an OkHttp client built by ApiClient. get optionally rewrites the URL's host with a
 * prefix looked up in REST_API_HOST_PREFIX, then enqueues the call asynchronously. It keeps the
 * call in mCallList and reports the outcome through the JavaScript callback. When the host is
 * destroyed, every recorded call is cancelled.
 */
package com.selterel.tga.clean.react.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络访问
 */
public class ReactNetManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private OkHttpClient mOkHttpClient;
    /**
     * Calls started by get, kept so onHostDestroy can cancel them.
     */
    private List<Call> mCallList = new ArrayList<>();

    public ReactNetManager(ReactApplicationContext reactContext, ApiClient mApiClient) {
        super(reactContext);
        // The client comes from ApiClient with no extra interceptors.
        mOkHttpClient = mApiClient.createClient(new Interceptor[0]);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "ReactNetModule";
    }

    /**
     * 获取URL前缀加上具体域名
     */
    private String getAppEnvironmentPrefix(String url) {
        // Rewrites only the host part. If REST_API_HOST_PREFIX maps host "h" to "dev-", a URL with
        // host "h" keeps its scheme and path but gets host "dev-h". A missing entry or the text
        // "null" keeps the host, and a malformed URL is returned unchanged after the exception is
        // printed.
        try {
            URL mURL = new URL(url);
            String host = mURL.getHost();
            String suffix = REST_API_HOST_PREFIX.get(host);
            String[] urlList = url.split(host);
            if (urlList.length > 1) {
                String prefix = urlList[0];
                String suffix2 = urlList[1];
                return prefix + (suffix != null && !suffix.equals("null") ? suffix + host : host) + suffix2;
            } else {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @ReactMethod
    public void get(String url, boolean mPrefix, final Callback callback) {

        Logger2.debug("get :**** " + url);

        // Without a callback the request is never sent.
        if (ConnectivityUtils.isNull(callback)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Callback shapes: failure is (false), and success is (true, status code, body text).
            callback.invoke(false);
            return;
        }

        // The host is rewritten only when JavaScript passes mPrefix as true.
        if (mPrefix) {
            url = getAppEnvironmentPrefix(url);
        }


        Request.Builder builder = new Request.Builder().url(url);
        builder.method("GET", (RequestBody) null);
        Request request = builder.build();

        Call call = mOkHttpClient.newCall(request);
        // Recorded before enqueue so a destroy that happens while the request is in flight can
        // still cancel it.
        mCallList.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    try {
                        String response1 = response.body().string();
                        Logger2.debug("response >>>>>>>> " + response1);
                        // Any HTTP status, including error codes, is reported with true, so
                        // JavaScript has to check the code itself; a failure while reading the
                        // body is reported as (false).
                        callback.invoke(true, response.code(), response1);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

        // The calls are cancelled and the list is emptied, so get can still add calls afterwards.
        if (mCallList!=null&&!mCallList.isEmpty()){
            for (Call call:mCallList){
                call.cancel();
            }
            mCallList.clear();
        }
    }

    /**
     * Keyed by host name; each value is text that getAppEnvironmentPrefix puts directly in front
     * of that host.
     */
    public static final Map<String, String> REST_API_HOST_PREFIX = new HashMap<>();
}
