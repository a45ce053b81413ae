package com.selterel.tga.clean.liveroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivaro.statistics.LocalHttpServer;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.selterel.base.BaseContext;
import com.selterel.chat.server.ChatRelayServer;
import com.selterel.tga.TgaRig;
import com.selterel.tga.sdk.SelteRelSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The room's chat: the global settings turn the chat server on (setting 2006), the room's join answer
 * names the chat server (here the relay on 127.0.0.1), and a message another client sends through it
 * shows in the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomChatTest {

    @Test
    public void theRoomsChatShowsAMessageSentThroughTheChatServer() throws Exception {
        try (LocalHttpServer server = TgaRig.start(); ChatRelayServer chat = new ChatRelayServer()) {
            // Setting 2006 with value "1" turns the chat server on.
            server.reply("/api/device/settings", 200, "{\"data\":{\"items\":[{\"id\":2006,\"value\":\"1\"}]}}");
            server.reply("/room/RoomAppStatusV2", 200, "{\"IsBroadcasting\":false,\"BaseRoomInfo\":{\"Id\":77,\"Domain\":\"r77\"}}");
            // The join answer points the room at the relay; the port is sent as a string.
            server.reply("/chatroom/joinroom", 200, "{\"group\":\"77\",\"chattype\":\"1\",\"serverdomain\":\""
                    + chat.getHost() + "\",\"serverport\":\"" + chat.getPort() + "\"}");
            // As the phone app's splash does.
            SelteRelSdk.getInstance().initApi();
            // Wait until the settings are stored as room_chat_type "1", so the room opened next
            // sees chat turned on.
            assertTrue(TgaRig.idleUntil(() -> "1".equals(BaseContext.getInstance().getStore().getObject("room_chat_type", ""))));

            LiveActivity room = TgaRig.buildActivity(LiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", 77)).setup().get();
            // The room's own connection is the relay's first client.
            assertTrue(TgaRig.idleUntil(() -> chat.getClientCount() == 1));
            WebSocket sender = new WebSocketFactory().createSocket("ws://" + chat.getHost() + ":" + chat.getPort() + "/").connect();
            // Wait for both clients before sending, so the relay can pass the message to the room.
            assertTrue(TgaRig.idleUntil(() -> chat.getClientCount() == 2));
            sender.sendText("{\"type\":\"chat\",\"msg\":{\"content\":\"hello room\",\"user\":{\"uid\":\"9\",\"username\":\"fan\"}}}");

            // The chat list lays the message out on the next frame.
            assertTrue(TgaRig.idleUntil(() -> {
                // Each poll moves the main looper 20 ms so the posted layout work runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return TgaRig.shows(room.getWindow().getDecorView(), "hello room");
            }));
            // The sender is closed before the relay closes at the end of the try block.
            sender.disconnect();
        }
    }
}
