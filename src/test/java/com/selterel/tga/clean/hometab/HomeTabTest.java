/*
 * Builds TabSubActivity through TgaRig against the local server that TgaRig.start returns, and
 * checks which room names the home tab shows for given room-list replies. Each test sets its
 * replies before the activity is built. It then waits with TgaRig.idleUntil until TgaRig.shows
 * finds the names in the window's view tree. The guest case serves only the suggested list and the
 * signed-in case both the followed and the suggested lists. The last test taps a room's player and
 * checks that a room-state request for that room went out.
 */
package com.selterel.tga.clean.hometab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.hometab.tabSub.TabSubActivity;
import com.selterel.util.misc.ClickThrottle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live home tab lists the rooms of the server's room-list answer (a guest sees the suggested rooms). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeTabTest {

    @Test
    public void theHomeTabListsTheAnswersRooms() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            // Both rooms sit in one item whose id is "1"; only their names are checked.
            server.reply("/api/follow/guessyoulike", 200, "{\"data\":{\"items\":[{\"id\":\"1\",\"streams\":["
                    + "{\"game\":{\"id\":\"3\"},\"room\":{\"id\":5,\"name\":\"Night Show\",\"title\":\"Evening talk\"},\"viewers\":\"12\"},"
                    + "{\"game\":{\"id\":\"3\"},\"room\":{\"id\":6,\"name\":\"Morning Run\",\"title\":\"Sports\"},\"viewers\":\"3\"}]}]}}");

            Activity home = TgaRig.buildActivity(TabSubActivity.class).setup().get();

            assertNotNull(TgaRig.request(server, "/api/follow/guessyoulike", ""));
            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(home.getWindow().getDecorView(), "Night Show")
                    && TgaRig.shows(home.getWindow().getDecorView(), "Morning Run")));
        }
    }

    /** A signed-in user's tab lists the followed rooms (the follow answer's tab "0") above the suggested ones. */
    @Test
    public void aSignedInUsersTabListsTheFollowedRooms() throws Exception {
        // Sign-in happens before the server starts and the activity is built, so the tab starts
        // out as a signed-in user's tab.
        TgaRig.signIn();
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/api/follow", 200, "{\"data\":{\"items\":[{\"id\":\"0\",\"streams\":["
                    + "{\"game\":{\"id\":\"3\"},\"room\":{\"id\":7,\"name\":\"Followed One\",\"title\":\"Chess\"},\"viewers\":\"5\"}]}]}}");
            server.reply("/api/follow/guessyoulike", 200, "{\"data\":{\"items\":[{\"id\":\"1\",\"streams\":["
                    + "{\"game\":{\"id\":\"3\"},\"room\":{\"id\":5,\"name\":\"Night Show\",\"title\":\"Evening talk\"},\"viewers\":\"12\"}]}]}}");

            Activity home = TgaRig.buildActivity(TabSubActivity.class).setup().get();

            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(home.getWindow().getDecorView(), "Followed One")
                    && TgaRig.shows(home.getWindow().getDecorView(), "Night Show")));
        }
    }

    /** Tapping play on a free suggested room previews it in the list: the room's state is asked for. */
    @Test
    public void tappingPlayOnAFreeSuggestedRoomPreviewsIt() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            server.reply("/api/follow/guessyoulike", 200, "{\"data\":{\"items\":[{\"id\":\"1\",\"streams\":["
                    + "{\"game\":{\"id\":\"3\"},\"room\":{\"id\":5,\"name\":\"Night Show\",\"title\":\"Evening talk\"},\"viewers\":\"12\"},"
                    + "{\"game\":{\"id\":\"3\"},\"room\":{\"id\":6,\"name\":\"Morning Run\",\"title\":\"Sports\"},\"viewers\":\"3\"}]}]}}");
            Activity home = TgaRig.buildActivity(TabSubActivity.class).setup().get();
            // Waits for the name to appear first, because textView returns null for text that is
            // not shown yet and the walk below would then fail.
            assertTrue(TgaRig.idleUntil(() -> TgaRig.shows(home.getWindow().getDecorView(), "Morning Run")));

            View item = textView(home.getWindow().getDecorView(), "Morning Run");
            // Climbs from the name's TextView to the first ancestor that contains flPlayer; such
            // an ancestor must exist.
            while (item.findViewById(R.id.flPlayer) == null) {
                item = (View) item.getParent();
            }
            // the player's tap is not a fast one after an earlier test's tap (ClickThrottle reads the wall clock)
            Arrays.fill(ClickThrottle.timestamps, 0);
            item.findViewById(R.id.flPlayer).performClick();

            // Morning Run is room 6, so the room-state request must carry domain=6.
            assertNotNull(TgaRig.request(server, "/room/RoomAppStatusV2", "domain=6"));
        }
    }

    private static View textView(View root, String text) {
        // A depth-first search that matches with contains rather than equals, so "Night" would
        // match "Night Show". It returns the first match in child order, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
