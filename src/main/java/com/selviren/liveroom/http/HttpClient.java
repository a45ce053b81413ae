/*
 * Sends one request through the shared HTTP manager from YoyoExt. The params' request type picks
 * get, post or download, and the caller's callback and result type are wrapped in a
 * PluServerCallbackInner. Get and post requests log their parameters before they are sent.
 */
package com.selviren.liveroom.http;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.RequestParams;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.serverapi.PluServerCallbackInner;

import java.lang.reflect.Type;

public class HttpClient {
    private static final String TAG = "yoyohttp";


    public static void callServer(final RequestParams params, OnServerCallback callback, Type type) {
        // With no manager the call only logs and returns, and the callback is never invoked.
        if (YoyoExt.getInstance().http() == null) {
            Logger2.e("HttpClient","httpManager不能为null");
            return;
        }

        if ("get".equals(params.getRequestType())) {
            Logger2.e(TAG + " " + params.getMethod(), params.getQueryParams().toString());
            YoyoExt.getInstance().http().get(params, new PluServerCallbackInner(params, callback, type));
        } else if ("post".equals(params.getRequestType())) {
            Logger2.e(TAG + " " + params.getMethod(), params.getBodyParams());

            YoyoExt.getInstance().http().post(params, new PluServerCallbackInner(params, callback, type));
        } else if ("download".equals(params.getRequestType())) {
            YoyoExt.getInstance().http().download(params, new PluServerCallbackInner(params, callback, type));
        } else {
            // Type strings match case-sensitively, so "GET" or a null type ends up here and
            // throws.
            throw new IllegalArgumentException("Illegal request.type:" + params.getRequestType());
        }
    }
}
