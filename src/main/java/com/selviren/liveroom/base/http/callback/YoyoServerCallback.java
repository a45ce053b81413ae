/*
 * Raw response contract plus result codes; ServerCallbackInner reports 1000 for success and -1112
 * when a reply cannot be parsed.
 */
package com.selviren.liveroom.base.http.callback;

public interface YoyoServerCallback {

    int SERVER_RESPONSE_OK = 1000;
    int SERVER_RESPONSE_FAILED = -1111;
    int SERVER_RESPONSE_DATA_ERROR = -1112;
    int SERVER_RESPONSE_EXCEPTION = -1113;


    void onResponseError(int serverCode, String msg);

    void onResponseOK(String data);
}
