/*
 * Lifecycle contract for chat transports. ChatSession sets the session and config, and callers
 * then start, pause, resume or stop the connection.
 */
package com.selterel.chat;

import com.selterel.chat.parse.MessageListener;

public interface ChatConnection {
    void setSession(ChatSession service);
    void setConfig(ChatConfig config);
    void setListener(MessageListener listener);
    void start();
    void stop();
    void pause();
    void resume();
    void scheduleReconnect(long delay);
}
