package com.mivaro.sports.modulepublic.network;

import com.android.volley.activity.DefaultApplication;
import com.android.volley.activity.PassportUnLoginEvent;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.s;

/**
 * Checks every response passing through the stack's client and posts a logged-out event when the
 * login-invalid marker is present.
 */
public class PassportInterceptor implements s {
    @Override
    public aa intercept(s.a_2 chain) throws IOException {
        aa resp = chain.a(chain.a());
        // 响应中带有登录失效标记时发出未登录事件
        if(resp.i().build().g().b().contains("passport.login.flag"))
            DefaultApplication.postEvent(new PassportUnLoginEvent());
        return resp;
    }
}
