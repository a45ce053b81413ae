/*
 * Connect outcome: onError carries no details, and onSuccess carries a connect-time string.
 */
package com.selviren.liveroom.chat.server;

public interface ChatConnectCallback {
    void onError();
    void onSuccess(String connectTime);
}
