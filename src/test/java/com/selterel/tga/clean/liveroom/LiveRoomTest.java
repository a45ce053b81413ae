/*
 * Launches LiveActivity through TgaRig with a room id extra, serving the room-state and play-url
 * replies from a local server, and checks what the screen does with each answer. A broadcasting
 * room must hand its stream address to the player, which TgaRig.played records. An off-air room
 * must show the not-live text and never ask for a play url. A 500 must show the network-error
 * text, and an intent with no room id must close the screen. enter builds the intent and runs the
 * activity through setup.
 */
package com.selterel.tga.clean.liveroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Entering a room: the room screen opens for the room id and plays the server's stream address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveRoomTest {

    @Test
    public void enteringARoomPlaysItsStreamOnThePlayer() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/room/RoomAppStatusV2", 200, "{\"IsBroadcasting\":true,\"BaseRoomInfo\":{\"Id\":77,\"Domain\":\"r77\"},"
                    + "\"Broadcast\":{\"RoomId\":77,\"Html\":\"live\"}}");
            server.reply("/live/GetLivePlayUrl", 200, "{\"defaultLine\":0,\"playLines\":[{\"lineType\":1,"
                    + "\"urls\":[{\"ext\":\"\",\"rateLevel\":1,\"securityUrl\":\"http://127.0.0.1:1/room77.flv\"}]}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", 77);

            LiveActivity room = TgaRig.buildActivity(LiveActivity.class, intent).setup().get();

            // Some request naming room 77 must have reached the server.
            assertNotNull(TgaRig.request(server, "/", "77"));
            assertTrue(TgaRig.idleUntil(() -> TgaRig.played.contains("http://127.0.0.1:1/room77.flv")));
            // A valid room must keep its screen open.
            assertFalse(room.isFinishing());
        }
    }

    /** A room answer without base room info still plays the stream it names. */
    @Test
    public void aRoomWithoutBaseRoomInfoPlaysItsStream() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            // There is no BaseRoomInfo here; the room id 76 appears only in the Broadcast entry.
            server.reply("/room/RoomAppStatusV2", 200, "{\"IsBroadcasting\":true,\"Broadcast\":{\"RoomId\":76,\"Html\":\"live\"}}");
            server.reply("/live/GetLivePlayUrl", 200, "{\"defaultLine\":0,\"playLines\":[{\"lineType\":1,"
                    + "\"urls\":[{\"ext\":\"\",\"rateLevel\":1,\"securityUrl\":\"http://127.0.0.1:1/room76.flv\"}]}]}");

            LiveActivity room = enter(76);

            assertTrue(TgaRig.idleUntil(() -> TgaRig.played.contains("http://127.0.0.1:1/room76.flv")));
            assertFalse(room.isFinishing());
        }
    }

    /** A room id of 0 is no room: the screen says so and closes. */
    @Test
    public void aRoomWithoutIdClosesItsScreen() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            // The intent carries no roomId extra, and the screen must finish during setup.
            LiveActivity room = TgaRig.buildActivity(LiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup().get();

            // isFinishing is true once finish has been called, even though the activity object
            // still exists.
            assertTrue(room.isFinishing());
        }
    }

    /** Room state: a room that is off air shows the not-live state on its player and asks for no stream. */
    @Test
    public void aRoomOffAirShowsNotLiveAndRequestsNoStream() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/room/RoomAppStatusV2", 200, "{\"IsBroadcasting\":false,\"BaseRoomInfo\":{\"Id\":78,\"Domain\":\"r78\"}}");

            LiveActivity room = enter(78);

            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(room.getWindow().getDecorView(), room.getString(R.string.liveroom_not_alive))));
            // paths lists every path the server was asked for; none of them may be the play-url
            // call.
            for (String path : server.paths()) {
                assertFalse(path, path.contains("GetLivePlayUrl"));
            }
            assertTrue(TgaRig.played.isEmpty());
        }
    }

    /** Error answer: a server error for the room detail shows the room's error state. */
    @Test
    public void aRoomDetailErrorShowsTheErrorState() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            // A 500 status with an empty body makes the room-detail request fail.
            server.reply("/room/RoomAppStatusV2", 500, "");

            LiveActivity room = enter(79);

            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(room.getWindow().getDecorView(), room.getString(R.string.liveroom_net_error))));
        }
    }

    private static LiveActivity enter(int roomId) {
        // The room id goes in as an int extra under the same "roomId" key that the first test
        // uses.
        return TgaRig.buildActivity(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("roomId", roomId)).setup().get();
    }
}
