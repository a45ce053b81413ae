package com.selterel.tga.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.liveroom.LiveActivity;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's room entries that the phone app calls: each starts its room screen for the room id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomEntryTest {

    @Test
    public void theGameRoomEntryStartsTheLiveRoomForTheRoomId() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            // The entry is called with the application context.
            SelteRelSdk.getInstance().gotoGameRoom(RuntimeEnvironment.getApplication(), 77);

            // The start is only recorded; no screen is built.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
            // The id must arrive as the roomId extra; without it the room screen closes.
            assertEquals(77, started.getIntExtra("roomId", 0));
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    /** A sports room opens from the SDK's entry and asks the server for that room. */
    @Test
    public void aSportsRoomOpensAndLoadsItsRoom() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            SelteRelSdk.getInstance().gotoSportRoom(RuntimeEnvironment.getApplication(), 88);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SportsLiveRoomActivity.class.getName(), started.getComponent().getClassName());

            // The started screen is built from the recorded intent, so the room gets id 88 the way
            // the SDK passes it.
            Activity room = TgaRig.buildActivity(SportsLiveRoomActivity.class, started).setup().get();

            // Building the room must ask the server for room 88.
            assertNotNull(TgaRig.request(server, "/", "88"));
            assertFalse(room.isFinishing());
        }
    }
}
