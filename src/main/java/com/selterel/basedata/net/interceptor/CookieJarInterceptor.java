/*
 * Sends the request unchanged, then parses the response's Set-Cookie headers against the request
 * URL and hands the cookies to the injected ApiService's saveFromResponse.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedomain.config.AppConfig;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieJarInterceptor implements Interceptor {

    /**
     * Null when built with the no-argument constructor. In that case responses pass through and no
     * cookies are saved.
     */
    private ApiService cookieJar;

    public CookieJarInterceptor (){

    }

    @Inject
    public CookieJarInterceptor(ApiService apiService){
        this.cookieJar = apiService;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        if(AppConfig.AppState.debugLogging) {
        }
        Response response = chain.proceed(request);
        //保存cookie
        if(cookieJar != null){
            cookieJar.saveFromResponse(request.url(), Cookie.parseAll(request.url(), response.headers()));
        }

        return response;
    }
}
