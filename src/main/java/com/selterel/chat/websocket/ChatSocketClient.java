/*
 * Keeps a WebSocket connection open for a chat room and turns each received text frame into a
 * parse job. start() runs connectSocket() on a single-thread executor and retries after
 * roomConfig.getTimeout() until it connects or is closed. The socket listener callbacks update the
 * shared flags, start a heartbeat on connect, and call reconnect() after a connect error or a
 * disconnect. Incoming text goes through a ThreadedMessageQueue, whose worker passes each string
 * to messageListener, which enqueues it on the ParseManager. setConfig() and setSession() must
 * come before start(), because buildUrl reads both.
 */
package com.selterel.chat.websocket;

import android.util.Log;

import com.selterel.chat.ChatConfig;
import com.selterel.chat.ChatConnection;
import com.selterel.chat.ChatSession;
import com.selterel.chat.observer.Observer2;
import com.selterel.chat.observer.Subscription2;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.parse.MessageListener;
import com.selterel.chat.parse.ParseManager;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatSocketClient implements ChatConnection {

    private ChatSession listener;
    private ExecutorService executor;
    private WebSocket socket;
    private ChatConfig roomConfig;
    private HeartbeatTimer heartbeat;
    /**
     * These flags are shared by the connect worker, the library's callback threads and callers.
     * connected ends the retry loop and makes start() return early. closed is set by stop(),
     * cleared by start(), and blocks reconnect(). reconnecting is checked by reconnect() and
     * cleared once a connection succeeds.
     */
    private AtomicBoolean connected = new AtomicBoolean();
    private AtomicBoolean closed = new AtomicBoolean();
    private AtomicBoolean reconnecting = new AtomicBoolean();
    public static final String TAG = ChatSocketClient.class.getSimpleName();


    /**
     * This is the subscriber the queue worker delivers strings to. Each string is stored as
     * Message2.raw and enqueued on callback, and dispose() stops the ParseManager. Both do nothing
     * when callback is null.
     */
    private Observer2<String> messageListener = new Observer2<String>() {
        @Override
        public void add(Subscription2 f) {

        }

        @Override
        public void onNext(String message) {
            if (callback != null) {
                Message2<String> m = new Message2<>();
                m.raw = message;
                callback.enqueue(m);
            }
        }

        @Override
        public void dispose() {
            if (null != callback) {
                callback.stop();
            }
        }
    };

    private WebSocketAdapter socketListener = new WebSocketAdapter() {
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException cause) throws Exception {
            super.onConnectError(websocket, cause);
            Log.e(TAG, "oonConnectError" + cause.getMessage());
            connected.set(false);
            // Retries through reconnect(), which does nothing after stop() because closed is then
            // true.
            reconnect();
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.e(TAG, "onConnected");
            onSocketConnected(websocket);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.e(TAG, "onDisconnected" + closedByServer);
            connected.set(false);
            reconnect();
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Log.e(TAG, "onTextMessage" + text);
            // Only text that is non-empty and lacks at least one of the substrings ver, op, seq
            // and body reaches the queue.
            if (MessageUtils.isMalformed(text)) {
                dispatchMessage(text);

            }
        }
    };

    /**
     * Listeners are removed before disconnect(), so socketListener gets no onDisconnected for this
     * teardown and does not start another reconnect.
     */
    private void disconnectSocket(WebSocket socket) {
        if (socket == null) {
            return;
        }
        socket.clearListeners();
        socket.disconnect();
        socket.clearProtocols();
        socket.clearUserInfo();
        socket.clearExtensions();
        socket.clearHeaders();
        stopHeartbeat();
    }


    /**
     * The text is queued before messageListener is subscribed, so it is already waiting when a
     * consumer starts.
     */
    private void dispatchMessage(String text) {
        messageQueue.push(text);
        messageQueue.subscribe(messageListener);
    }

    private ParseManager callback;

    private ThreadedMessageQueue messageQueue = new ThreadedMessageQueue();

    /**
     * callback may be null, in which case messageListener and setListener do nothing.
     */
    public ChatSocketClient(ParseManager callback) {
        this.callback = callback;
    }

    private String buildUrl(ChatConfig config) {
        if (config == null) {
            return null;
        }
        return "ws://" + config.getDeviceId() + ":" + config.getAppVersion() + "/?room_id=" + config.getRoomKey() + "&group=" + config.getChannel() + "&hb=1&device=" + listener.getServer().getServerUrl() + "&version=" + listener.getServer().getServerName();
    }

    /**
     * The timer is created only when heartbeat is null. stopHeartbeat() nulls it during socket
     * teardown, so a later connection gets a timer bound to its own socket.
     */
    private void onSocketConnected(WebSocket websocket) {
        connected.set(true);
        reconnecting.set(false);
        if (heartbeat == null) {
            heartbeat = new HeartbeatTimer(websocket);
        }
        heartbeat.start();
    }

    /**
     * The first call builds the socket from roomConfig with a 10000 ms connect timeout, and later
     * calls recreate it. connect() blocks and throws on failure, so the flags at the end are set
     * only after a successful connect.
     */
    private void connectSocket() throws WebSocketException, IOException {
        if (null == socket) {
            socket = new WebSocketFactory()
                    .setConnectionTimeout(10000)
                    .createSocket(buildUrl(roomConfig))
                    .addHeader("Cookie", roomConfig.getUserName())
                    .addListener(socketListener)
                    .addExtension("permessage-deflate");
        } else {
            WebSocket temp = socket;
            // The replacement is taken from the old socket before the old one is cleared and
            // disconnected.
            socket = socket.recreate();
            disconnectSocket(temp);
            temp.disconnect();
        }


        socket.connect();

        connected.set(true);
        reconnecting.set(false);
    }

    private void stopQueue() {
        if (messageQueue != null) {
            messageQueue.dispose();
        }
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
    }

    /**
     * Does nothing after stop() or while reconnecting. Otherwise it disposes the message queue and
     * calls start(), which returns at once if a connection already came up.
     */
    private void reconnect() {
        if (closed.get()) {
            return;
        }
        if (reconnecting.get()) {
            return;
        }
        connected.set(false);
        stopQueue();
        start();
        Log.e(TAG, "reconnect");
    }

    @Override
    public void scheduleReconnect(long delay) {

    }


    @Override
    public void setConfig(ChatConfig config) {
        roomConfig = config;
    }

    @Override
    public void setSession(ChatSession listener) {
        this.listener = listener;
    }

    @Override
    public void setListener(MessageListener listener) {
        if (callback != null) {
            callback.setCallback(listener);
        }
    }

    @Override
    public void start() {
        //return if config is not prepared
        if (roomConfig == null) {
            return;
        }
        // A live connection makes repeated start() calls no-ops.
        if (connected.get()) {
            return;
        }

        // Clearing closed lets the worker loop and reconnect() run again after an earlier stop().
        closed.set(false);

        //create a worker
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        //start to connect the socket client
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The loop ends once connectSocket() succeeds, since it sets connected, or once
                // stop() sets closed. continue re-checks that condition without sleeping.
                while (!connected.get() && !closed.get()) {
                    try {
                        connectSocket();
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (closed.get()) {
                        break;
                    }

                    // wait before retrying a failed connection
                    try {
                        // Waits roomConfig.getTimeout() ms between attempts. shutdownNow() in
                        // stop() interrupts this sleep, and the closed check below then ends the
                        // loop.
                        Thread.sleep(roomConfig.getTimeout());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (closed.get()) {
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        try {
            // The socket is torn down with its listeners removed before closed is set. The
            // executor is then interrupted so a sleeping retry wakes, and exceptions are only
            // printed.
            disconnectSocket(socket);
            // With socket null, the next connectSocket() builds a fresh socket from roomConfig.
            socket = null;
            connected.set(false);
            closed.set(true);
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            stopHeartbeat();
            stopQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
