package com.mivaro.sports.chat.entity.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.sports.chat.server.ChatPushServer;
import com.mivaro.sports.modulepublic.manager.UserManager;

import org.cometd.client.BayeuxClient;
import org.cometd.websocket.client.WebSocketTransport;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatMessengerTest {

    private ChatPushServer server;
    private BayeuxClient fan;
    private ChatMessenger messenger;

    /**
     * Disconnect the clients before closing the server, then sign out so the next test starts with
     * no user.
     */
    @After
    public void tearDown() throws Exception {
        if (messenger != null) {
            messenger.disconnect();
        }
        if (fan != null) {
            fan.disconnect(2000);
        }
        if (server != null) {
            server.close();
        }
        UserManager.logout();
    }

    private static Map<String, Object> chat(String username, String text) {
        Map<String, Object> sender = new HashMap<>();
        sender.put("username", username);
        sender.put("nickname", username);
        Map<String, Object> content = new HashMap<>();
        content.put("value", text);
        Map<String, Object> chat = new HashMap<>();
        chat.put("content", content);
        Map<String, Object> data = new HashMap<>();
        data.put("sender", sender);
        data.put("chat", chat);
        return data;
    }

    @Test
    public void joinedRoomHearsOthersButNotItsOwnMessages() throws Exception {
        // Signed in as "me", so messages whose sender username is "me" count as this user's own.
        UserManager.saveUser("me", "tok", "我", null, null, null, false);
        server = new ChatPushServer(0);
        // The receiver is called on the client's thread while the test thread reads the list,
        // hence a copy-on-write list.
        final List<ChatMessage> heard = new CopyOnWriteArrayList<>();
        messenger = new ChatMessenger(RuntimeEnvironment.getApplication(), server.getUrl());
        // The fan publishes on /room/chat/g1/m1, which must fall under this channel for g1.
        messenger.setAllChannel(ChatMessenger.buildChatChannelUrl("g1", null));
        messenger.addReceiver(new ChatMessenger.IReceiver() {
            @Override
            public void onReceive(ChatMessage message) {
                heard.add(message);
            }

            @Override
            public int getType() {
                return 0;
            }
        });
        // The handshake completes asynchronously, so the loop below keeps publishing until
        // something is heard.
        messenger.doHandShake();

        fan = new BayeuxClient(server.getUrl(), WebSocketTransport.create(new HashMap<String, Object>(), new WebSocketClientFactory()));
        fan.handshake();
        assertTrue(fan.waitFor(5000, BayeuxClient.State.CONNECTED));
        // Republish every 300 ms for up to 8 s, since the messenger may not be subscribed when the
        // first publish goes out.
        long end = System.currentTimeMillis() + 8000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            // The own message is published first in each round, so hearing only fan02 shows it was
            // filtered.
            fan.getChannel("/room/chat/g1/m1").publish(chat("me", "my own words"));
            fan.getChannel("/room/chat/g1/m1").publish(chat("fan02", "好球"));
            Thread.sleep(300);
        }

        assertTrue("no message reached the room", !heard.isEmpty());
        // Every message heard must come from fan02, never from "me".
        for (ChatMessage m : heard) {
            assertEquals("fan02", m.data.sender.username);
        }
        assertEquals("好球", String.valueOf(heard.get(0).data.chat.content.value));
    }
}
