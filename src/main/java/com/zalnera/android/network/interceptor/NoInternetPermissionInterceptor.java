package com.zalnera.android.network.interceptor;

import com.zalnera.android.data.common.DataCommon;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends nothing while the user has not yet allowed the app to use the network (the notice of the
 * first start, DataCommon.IS_ENABLE_NET_WARNING): such a request fails at once.
 */
public class NoInternetPermissionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (DataCommon.IS_ENABLE_NET_WARNING) {
            throw new IOException("network use not allowed yet: " + chain.request().url());
        }
        return chain.proceed(chain.request());
    }
}
