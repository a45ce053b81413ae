package com.zalnera.android.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a request again, up to the given number of times more, while it fails or its answer is
 * not a success; the last answer or failure is the one returned.
 */
public class RetryInterceptor implements Interceptor {

    private final int retryNum;

    public RetryInterceptor(int retryNum) {
        this.retryNum = retryNum;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        Response response = null;
        for (int attempt = 0; attempt <= retryNum; attempt++) {
            if (response != null) {
                response.close();
            }
            try {
                response = chain.proceed(chain.request());
                failure = null;
                if (response.isSuccessful()) {
                    return response;
                }
            } catch (IOException e) {
                response = null;
                failure = e;
            }
        }
        if (response != null) {
            return response;
        }
        throw failure;
    }
}
