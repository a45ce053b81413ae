/*
 * Wraps a CometD Bayeux client over WebSocket and fans incoming chat messages out to registered
 * receivers. Callers set the channel names, then call doHandShake; a successful reply subscribes
 * the all, host and system channels and, when the box flag is on, authenticates and then listens
 * on the box channel. Each network call runs on its own new thread, so results arrive
 * asynchronously. Incoming messages are parsed into ChatMessage, filtered, and passed to receivers
 * whose getType matches msgType.
 */
package com.mivaro.sports.chat.entity.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.sports.comment.util.UserInfoHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cometd.bayeux.Message;
import org.cometd.bayeux.client.ClientSessionChannel;
import org.cometd.client.BayeuxClient;
import org.cometd.websocket.client.WebSocketTransport;
import org.eclipse.jetty.websocket.WebSocketClientFactory;

public class ChatMessenger implements ClientSessionChannel.MessageListener {

    private final static String ROOM_CHAT_PREFIX = "/room/chat/";
    private final static String ROOM_ONLINE_PREFIX = "/room/online/";
    private final static String ROOM_SYSTEM_PREFIX = "/room/system/";
    private final static String BOX_CHANNEL_PREFIX = "/service/box/";
    private BayeuxClient mClient;
    private Gson gson;
    private String mUrl;
    private String mAllChannel;
    private String mHostChannel;
    private String mSystemChannel;
    private List<IReceiver> listeners = new ArrayList<>();
    /**
     * Starts as a wildcard under the box prefix until setBoxId names one box; also used as a
     * substring test when tagging incoming messages.
     */
    private String mBoxChannel = BOX_CHANNEL_PREFIX + "**";
    private boolean isBoxOn;

    /**
     * Only builds the client; nothing connects until doHandShake.
     */
    public ChatMessenger(Context context, String url) {
        mUrl = url;
        mClient = new BayeuxClient(mUrl, WebSocketTransport.create(new HashMap<String, Object>(), new WebSocketClientFactory()));
        gson = new Gson();
    }

    public static String buildChatChannelUrl(String host, String matchId) {
        if (matchId == null) {
            return ROOM_CHAT_PREFIX + host + "/*";
        } else {
            return ROOM_CHAT_PREFIX + host + "/" + matchId;
        }
    }

    /**
     * Attaches this messenger to the current box channel; the only caller is the success branch of
     * the auth reply. Exceptions are swallowed.
     */
    private void addBoxMsgListener() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mClient.getChannel(mBoxChannel).addListener(ChatMessenger.this);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Detaches from whatever mBoxChannel names at call time, so that name must match the one the
     * listener was added to.
     */
    private void removeBoxListener() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mClient.getChannel(mBoxChannel).removeListener(ChatMessenger.this);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Removing first moves an existing receiver to the end instead of adding it twice; delivery
     * walks the list in this order.
     */
    public void addReceiver(IReceiver receiver) {
        if (listeners.contains(receiver)) {
            listeners.remove(receiver);
        }
        listeners.add(receiver);
    }

    public void clearReceivers() {
        listeners.clear();
    }

    /**
     * Disconnects on a background thread; the receivers list is left as it is.
     */
    public void disconnect() {
        if (mClient != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.disconnect();
                }
            }).start();
        }
    }

    /**
     * Does nothing unless a user is logged in. The token is URL-decoded before sending; if
     * decoding throws, the method returns without publishing.
     */
    public void doAuthLogin() {
        if (UserInfoHelper.isLoggedIn()) {
            Map<String, String> auth = new HashMap<>();
            auth.put("username", UserInfoHelper.getUserName());
            try {
                auth.put("token", URLDecoder.decode(UserInfoHelper.getUserToken()));
            } catch (Exception e) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel("/service/auth").publish(auth, new ClientSessionChannel.MessageListener() {
                        @Override
                        public void onMessage(ClientSessionChannel channel, Message message) {
                            if (message.isSuccessful()) {
                                addBoxMsgListener();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Exceptions from the handshake call are swallowed, and an unsuccessful reply does nothing.
     */
    public void doHandShake() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mClient.handshake(new HashMap<String, Object>(), new ClientSessionChannel.MessageListener() {
                        @Override
                        public void onMessage(ClientSessionChannel channel, Message message) {
                            if (message.isSuccessful()) {
                                boolean needSubscribe = true;
                                // If the reply's ext, as text, contains "true" anywhere, no
                                // channel is subscribed and box auth is skipped.
                                if (message.get("ext") != null && message.get("ext").toString().contains("true")) {
                                    needSubscribe = false;
                                }
                                if (needSubscribe) {
                                    // Each subscribe is skipped for an empty channel name, so the
                                    // setters must run before the handshake reply arrives.
                                    startSubscribeAll();
                                    startSubscribeHost();
                                    startSubscribeSystem();
                                    if (isBoxOn) {
                                        doAuthLogin();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }
    
    /**
     * Delivers a locally built message to every receiver, whatever its getType, with no parsing
     * and no own-message filter.
     */
    public void onMessage(MsgEntity data) {
        if (data != null) {
            ChatMessage baseMessage = new ChatMessage();
            baseMessage.data = data;
            baseMessage.msgType = data.msgType;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onReceive(baseMessage);
            }
        }
    }

    @Override
    public void onMessage(ClientSessionChannel channel, Message message) {
        // Parses the whole Bayeux message JSON; Gson fills only the fields ChatMessage declares.
        ChatMessage baseMessage = gson.fromJson(message.getJSON(), ChatMessage.class);
        if (baseMessage == null || baseMessage.data == null) {
            return;
        }
        // skip messages sent by the logged-in user
        if (UserInfoHelper.isLoggedIn()
                && baseMessage.data.sender != null
                && TextUtils.equals(baseMessage.data.sender.username, UserInfoHelper.getUserName())) {
            return;
        }
        // Example: after setBoxId("42"), a message on "/service/box/42" contains the box name and
        // is tagged type 2.
        if (message.getChannel().contains(mBoxChannel)){
            baseMessage.msgType = 2;
        }
        // Receivers whose getType differs from msgType are skipped.
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).getType() == baseMessage.msgType)
            listeners.get(i).onReceive(baseMessage);
        }
    }

    public void removeReceiver(IReceiver receiver) {
        listeners.remove(receiver);
    }

    public void setAllChannel(String allChannel) {
        mAllChannel = allChannel;
    }

    /**
     * Example: id "42" gives "/service/box/42". Call before setBoxstatus(true) so the listener
     * attaches to that channel.
     */
    public void setBoxId(String id) {
        mBoxChannel = BOX_CHANNEL_PREFIX + id;
    }

    /**
     * true starts auth, which attaches the box listener on success; false detaches it. The flag is
     * also read after each successful handshake.
     */
    public void setBoxstatus(boolean status) {
        isBoxOn = status;
        if (status) {
            doAuthLogin();
        } else {
            removeBoxListener();
        }
    }

    public void setHostChannel(String hostChannel) {
        mHostChannel = hostChannel;
    }

    /**
     * Null or empty input keeps the previous value; unlike the other two channel setters, this one
     * adds the "/room/system/" prefix.
     */
    public void setmSystemChannel(String sysChannel) {
        if (!TextUtils.isEmpty(sysChannel)) {
            mSystemChannel = ROOM_SYSTEM_PREFIX + sysChannel;
        }
    }

    /**
     * Subscribes this messenger to mAllChannel on a new thread; the host and system variants below
     * follow the same pattern.
     */
    public void startSubscribeAll() {
        if (!TextUtils.isEmpty(mAllChannel)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel(mAllChannel).subscribe(ChatMessenger.this);
                }
            }).start();
        }
    }

    public void startSubscribeHost() {
        if (!TextUtils.isEmpty(mHostChannel)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel(mHostChannel).subscribe(ChatMessenger.this);
                }
            }).start();
        }
    }

    public void startSubscribeSystem() {
        if (!TextUtils.isEmpty(mSystemChannel)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel(mSystemChannel).subscribe(ChatMessenger.this);
                }
            }).start();
        }
    }

    /**
     * Unsubscribes only when release() returns false, which CometD does while the channel still
     * has listeners or subscribers; the other two unSubscribe methods work the same way.
     */
    public void unSubscribeAll() {
        if (!TextUtils.isEmpty(mAllChannel) && !mClient.getChannel(mAllChannel).release()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel(mAllChannel).unsubscribe();
                }
            }).start();
        }
    }

    public void unSubscribeHost() {
        if (!TextUtils.isEmpty(mHostChannel) && !mClient.getChannel(mHostChannel).release()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel(mHostChannel).unsubscribe();
                }
            }).start();
        }
    }

    public void unSubscribeSystem() {
        if (!TextUtils.isEmpty(mSystemChannel) && !mClient.getChannel(mSystemChannel).release()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mClient.getChannel(mSystemChannel).unsubscribe();
                }
            }).start();
        }
    }

    /**
     * getType picks which msgType values a receiver gets from the network path; type 2 receives
     * box-channel messages.
     */
    public interface IReceiver {
        void onReceive(ChatMessage message);

        int getType();
    }
}
