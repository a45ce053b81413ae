/*
 * BaseInterceptor subclass that keeps the injected context, account cache and header map but
 * overrides no request hook, so requests pass through the base pipeline unchanged.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.tga.data.cache.AccountCache;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

public class HeaderMapInterceptor extends BaseInterceptor {

    //header的相关信息
    private Map<String, String> headerMap;
    private AccountCache accountCache;


    @Inject
    public HeaderMapInterceptor(@ContextLevel Context context,
                                AccountCache accountCache,
                                Map<String, String> headerMap) {
        this.accountCache = accountCache;
        this.headerMap = headerMap;
        this.context = context;
        // Set once at construction, so the base logSuccess check passes, but elapsed time is
        // measured from creation rather than from each request. name and tag still need
        // setNameAndTag.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * log success logic
     */
    @Override
    public void logSuccess(Response response, Request request) {
        super.logSuccess(response, request);
    }

}
