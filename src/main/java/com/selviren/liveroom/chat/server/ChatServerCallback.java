/*
 * Single-result callback through which ChatClient's send methods deliver their String response.
 */
package com.selviren.liveroom.chat.server;

public interface ChatServerCallback<R> {
    void onResponse(R r);
}
