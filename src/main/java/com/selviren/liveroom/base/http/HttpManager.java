/*
 * Transport contract: each call reads the request from RequestParams and reports the raw outcome
 * through a YoyoServerCallback.
 */
package com.selviren.liveroom.base.http;

import com.selviren.liveroom.base.http.callback.YoyoServerCallback;
import com.selviren.liveroom.base.http.params.RequestParams;

public interface HttpManager {
    void get(RequestParams requestParams, YoyoServerCallback serverCallback);

    void post(RequestParams requestParams, YoyoServerCallback serverCallback);

    void download(RequestParams requestParams,YoyoServerCallback serverCallback);
}
