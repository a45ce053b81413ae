/*
 * Turns a server description and a config into a chat connection. The builder supplies an HTTP
 * call factory, defaulting to HttpClientFactory, and the constructor wraps it in a MessageApi. The
 * public createConnection builds a ParseManager, attaches room information taken from the config,
 * picks the transport from the protocol number, and injects this session and the config into it.
 * The returned connection is not started, so the caller must call start.
 */
package com.selterel.chat;

import com.selterel.chat.api.MessageApi;
import com.selterel.chat.net.HttpClientFactory;
import com.selterel.chat.http.CallFactory;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.chat.parse.ParseManager;
import com.selterel.chat.poll.PollClient;
import com.selterel.chat.replay.ReplayControllerImpl;
import com.selterel.chat.websocket.ChatSocketClient;

public class ChatSession {
    public ServerInfo server;
    private MessageApi api;
    /**
     * The server is dereferenced right away, so the builder must hold a non-null ServerInfo or
     * construction throws NullPointerException.
     */
    public ChatSession(ChatSessionBuilder builder) {
        server = builder.server;
        api = new MessageApi(builder.httpFactory, server.getServerUrl(), server.getServerName());
    }

    // 1: polling, 3: replay, anything else: socket
    private ChatConnection createConnection(int type, ParseManager listener) {
        ChatConnection client;
        switch (type){
            case 1:
                client = new PollClient(listener);
                break;
            case 3:
                client = new ReplayControllerImpl(listener);
                break;
            default:
                client = new ChatSocketClient(listener);
                break;
        }
        return client;
    }

    /**
     * Creates and configures the connection but never calls start on it. setSession always runs
     * before setConfig.
     */
    private ChatConnection startConnection(ChatConfig config, ParseManager listener) {
        ChatConnection connection = createConnection(config.getProtocol(), listener);
        connection.setSession(this);
        connection.setConfig(config);
        return connection;
    }

    /**
     * Each call creates a fresh ParseManager and RoomInfo, so separate connections never share
     * parse state.
     */
    public ChatConnection createConnection(ChatConfig config, ParseConfig parseConfig) {
        ParseManager listener = new ParseManager(parseConfig);
        RoomInfo info = new RoomInfo();
        info.setHostId(config.getRoomId());
        info.setRoomId(config.getRoomKey());
        info.setUserId(config.getHostName());
        info.setRoomGrade(config.getRoomGrade());
        info.setHostName(config.getToken());
        listener.setRoomInfo(info);
        return startConnection(config, listener);
    }

    public ServerInfo getServer() {
        return server;
    }

    public MessageApi getApi() {
        return api;
    }

    public static class ChatSessionBuilder {
        private ServerInfo server;
        private CallFactory httpFactory;

        public ChatSessionBuilder(ServerInfo server) {
            this.server = server;
        }

        public ChatSessionBuilder withHttpFactory(CallFactory httpFactory) {
            this.httpFactory = httpFactory;
            return this;
        }

        /**
         * The default is filled in only when no factory was given, so withHttpFactory(null) also
         * ends up with a new HttpClientFactory.
         */
        public ChatSession build() {
            if (httpFactory == null) {
                httpFactory = new HttpClientFactory();
            }
            return new ChatSession(this);
        }
    }
}
