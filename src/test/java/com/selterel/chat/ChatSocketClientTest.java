/*
 * Runs a ChatConnection against a local ChatRelayServer, with a second WebSocket from the test
 * acting as the sender. Each test connects, waits with awaitClients until the server counts the
 * expected sockets, sends raw JSON from the sender, and waits with awaitMessages for the listener
 * to collect parsed results. Only messages typed chat have a parser, ContentParser, which returns
 * the msg content as the result's data. tearDown stops the connection, disconnects the sender and
 * closes the server, whatever state a test left them in.
 */
package com.selterel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.MessageListener;
import com.selterel.chat.parse.ParseConfig;
import com.selterel.chat.parse.ParseResult;
import com.selterel.chat.parse.Parser;
import com.selterel.chat.parse.ParserProvider;
import com.selterel.chat.server.ChatRelayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatSocketClientTest {

    /** Reads the content of a "chat" message. */
    static class ContentParser extends AbstractParser<String> {
        @Override
        protected String parseRawString(String rawString) {
            try {
                return new JSONObject(rawString).getJSONObject("msg").getString("content");
            } catch (Exception e) {
                return null;
            }
        }
    }

    private ChatRelayServer server;
    private ChatConnection connection;
    private WebSocket sender;
    /**
     * Filled by the listener. awaitMessages idles the main looper on every turn so that deliveries
     * posted there can run.
     */
    private final List<ParseResult<Object>> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ChatRelayServer();
    }

    @After
    public void tearDown() {
        // Either field is null when a test failed before setting it.
        if (connection != null) {
            connection.stop();
        }
        if (sender != null) {
            sender.disconnect();
        }
        server.close();
    }

    private ChatConnection connect() {
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.serverUrl = "0";
        serverInfo.serverName = "1.0";
        ChatSession session = new ChatSession.ChatSessionBuilder(serverInfo).build();
        // The socket URL takes its host from the device id and its port from the app version.
        ChatConfig config = new ChatConfig.ChatConfigBuilder()
                .withDeviceId(server.getHost())
                .withAppVersion(String.valueOf(server.getPort()))
                .withRoomKey("1001")
                .withChannel("0")
                .withUserName("cookie=1")
                .build();
        ParseConfig parseConfig = new ParseConfig.ParseConfigBuilder()
                .setParsers(Collections.<ParserProvider>singletonList(new ParserProvider() {
                    @Override
                    public Parser createParseMethod() {
                        return new ContentParser();
                    }

                    @Override
                    public List<String> getParseTypes() {
                        return Collections.singletonList("chat");
                    }
                })).build();
        ChatConnection c = session.createConnection(config, parseConfig);
        // Results are appended in the order the listener hears them.
        c.setListener(new MessageListener() {
            @Override
            public void getMsg(ParseResult<Object> result) {
                received.add(result);
            }
        });
        c.start();
        return c;
    }

    private void awaitClients(int count) throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s, then asserts the exact count, so an extra connection
        // fails the test too.
        for (int i = 0; i < 100 && server.getClientCount() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, server.getClientCount());
    }

    /**
     * Waits without asserting; each caller checks the size afterwards.
     */
    private void awaitMessages(int count) throws InterruptedException {
        for (int i = 0; i < 100 && received.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void relayedChatMessageReachesListenerParsed() throws Exception {
        connection = connect();
        awaitClients(1);
        // The sender is a second client on the server's root path. The test waits for both clients
        // so the relay has someone to pass the text on to.
        sender = new WebSocketFactory().createSocket("ws://" + server.getHost() + ":" + server.getPort() + "/").connect();
        awaitClients(2);

        sender.sendText("{\"type\":\"chat\",\"msg\":{\"content\":\"hello room\"}}");
        awaitMessages(1);

        assertEquals(1, received.size());
        assertEquals("chat", received.get(0).getType());
        assertEquals("hello room", received.get(0).getData());
    }

    @Test
    public void reconnectsAfterTheServerDropsItAndKeepsDelivering() throws Exception {
        connection = connect();
        awaitClients(1);
        server.dropClients();
        // The sleep lets the server see the dropped socket close. Without it, awaitClients(1)
        // could pass on the stale count before any reconnect happened.
        Thread.sleep(300);
        awaitClients(1);

        sender = new WebSocketFactory().createSocket("ws://" + server.getHost() + ":" + server.getPort() + "/").connect();
        awaitClients(2);
        sender.sendText("{\"type\":\"chat\",\"msg\":{\"content\":\"after reconnect\"}}");
        awaitMessages(1);

        assertEquals(1, received.size());
        assertEquals("after reconnect", received.get(0).getData());
    }

    @Test
    public void heartbeatsAndUnknownTypesAreNotDelivered() throws Exception {
        connection = connect();
        awaitClients(1);
        sender = new WebSocketFactory().createSocket("ws://" + server.getHost() + ":" + server.getPort() + "/").connect();
        awaitClients(2);

        // A heartbeat-shaped frame with no type, then a gift type that has no parser. Neither
        // should reach the listener.
        sender.sendText("{\"ver\":1,\"op\":2,\"seq\":0,\"body\":\" \"}");
        sender.sendText("{\"type\":\"gift\",\"msg\":{\"content\":\"rose\"}}");
        sender.sendText("{\"type\":\"chat\",\"msg\":{\"content\":\"last\"}}");
        awaitMessages(1);
        // After the last message arrives, the test waits a little longer and idles again, so that
        // a wrongly delivered earlier message would still show up in the count.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertNotNull(received.get(0));
        assertEquals("last", received.get(0).getData());
    }

    @Test
    public void connectsAgainWhenStartedAfterStop() throws Exception {
        connection = connect();
        awaitClients(1);
        connection.stop();
        // Waits up to 5 s for the server's count to fall to 0, so the following start shows up as
        // a new connection.
        for (int i = 0; i < 100 && server.getClientCount() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, server.getClientCount());
        connection.start();
        awaitClients(1);
    }
}
