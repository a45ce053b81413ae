/*
 * Posts a PassportUnLoginEvent through DefaultApplication whenever a completed OkHttp call's
 * request URL contains the text passport.login.flag, then returns the response unchanged. The
 * check reads resp.request(), which after followed redirects reflects the final URL.
 */
package com.mivaro.sports.modulepublic.network;

import com.android.volley.activity.DefaultApplication;
import com.android.volley.activity.PassportUnLoginEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassportInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response resp = chain.proceed(chain.request());
        // 响应中带有登录失效标记时发出未登录事件
        if(resp.request().url().toString().contains("passport.login.flag"))
            DefaultApplication.postEvent(new PassportUnLoginEvent());
        return resp;
    }
}
