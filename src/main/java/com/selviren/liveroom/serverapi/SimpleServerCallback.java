/*
 * Forwards a request's success payload, or its error code and message, as an Event under the one
 * event name given at construction, so one instance can serve any request whose result only needs
 * broadcasting.
 */
package com.selviren.liveroom.serverapi;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;

/**
 * 接口调用的回调通知
 */
public class SimpleServerCallback implements OnServerCallback {
    private String event;

    public SimpleServerCallback(String event) {
        this.event = event;
    }


    @Override
    public void onOK(Object obj) {
        Event.dispatchCustomEvent(event, obj);
    }

    @Override
    public void onError(int code, String msg) {
        Event.dispatchErrorEvent(event, code, msg);

    }
}
