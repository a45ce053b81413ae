/*
 * Watches every response passing through the OkHttp client and, when the final request URL (after
 * any redirects) contains the passport.login.flag marker, posts a PassportUnLoginEvent before
 * returning the response unchanged.
 */
package com.mivaro.sports.comment.network;

import com.android.volley.activity.DefaultApplication;
import com.android.volley.activity.PassportUnLoginEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PassportInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws
            IOException {
        Request request = chain.request();
        Response res = chain.proceed(request);

        if (res.request().url().toString().contains("passport.login.flag")) {
            DefaultApplication.postEvent(new PassportUnLoginEvent());
        }
        return res;
    }
}
