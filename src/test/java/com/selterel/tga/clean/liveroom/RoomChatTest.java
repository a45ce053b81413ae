package com.selterel.tga.clean.liveroom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.TgaRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The room's chat shows a message that the room's chat server (here on 127.0.0.1) hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomChatTest {

    @Test
    public void theRoomsChatShowsAMessageFromTheChatServer() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/chatroom/msgsv2/77/0/0", 200, "{\"from\":5,\"next\":7,\"msgs\":["
                    + "{\"type\":\"chat\",\"msg\":{\"content\":\"hello room\",\"user\":{\"uid\":\"9\",\"username\":\"fan\"}}}]}");

            LiveActivity room = Robolectric.buildActivity(LiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", 77)).setup().get();

            assertNotNull(TgaRig.request(server, "/chatroom/msgsv2/77/", ""));
            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(room.getWindow().getDecorView(), "hello room")));
        }
    }
}
