/*
 * Registered through ChatClient.onMessage and receives incoming messages as raw strings.
 */
package com.selviren.liveroom.chat.server;

public interface ChatMessageCallback {
    public void onMessage(String message);
}
