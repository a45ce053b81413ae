/*
 * Tests RoomOnlinelistView end to end and OnlineListRequest's parsing on its own. The view test
 * serves a two-user list from a local server through the JVM proxy, starts the view for room 7,
 * and waits until the adapter holds two items. It then lays the view out to check that only the
 * admin's row shows its icon. The parsing test passes a response straight to parseList to check
 * that a null medal on one user does not drop the users after it.
 */
package com.selterel.onlinelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.base.EventTracker;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.pptvcomponent.impl.NetworkImpl;
import com.selterel.tga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The room's online list: the users the room's server lists are shown, an admin with the admin
 * badge. The server runs on this machine, reached through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOnlinelistViewTest {

    @After
    public void dropProxy() {
        // Clears the proxy so later tests in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void onlineListShowsTheRoomsUsers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/room/online_list", 200, "{\"data\":["
                    + "{\"UserId\":11,\"Username\":\"ann\",\"IsAdmin\":true},"
                    + "{\"UserId\":12,\"Username\":\"bob\"}]}");
            System.setProperty("http.proxyHost", "127.0.0.1");
            // Takes the port from the server's host:port value; the host is always the loopback
            // address.
            System.setProperty("http.proxyPort", server.hostPort().split(":")[1]);
            EventTracker.getInstance().init(new EventTracker.Builder()
                    .netInterface(new NetworkImpl()).context(activity.getApplicationContext()));

            RoomOnlinelistView view = new RoomOnlinelistView(activity);
            view.setRoomId(7);
            view.start();
            // The request arrives with an absolute URL because it went through the proxy. roomId=7
            // in the query shows that setRoomId reached the request.
            LocalHttpServer.Received asked = server.take("http://mobile.example/room/online_list");
            assertNotNull(asked);
            assertEquals(true, asked.path.contains("roomId=7"));

            long end = System.currentTimeMillis() + 10000;
            // Waits up to ten seconds, idling the main looper every 20 ms, so that work the view
            // posts to the main thread can run.
            while (view.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            view.stop();
            OnlineListAdapter adapter = (OnlineListAdapter) view.getAdapter();
            assertEquals(2, adapter.getItemCount());
            assertEquals(11, adapter.getItem(0).getUserId());
            assertEquals(12, adapter.getItem(1).getUserId());

            // The child rows only exist once the view has been measured and laid out; the exact
            // 1080 by 200 pixel size is enough for both rows to be laid out.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 200);
            assertEquals(2, view.getChildCount());
            // ann, the admin, is the first row and her img_icon is visible; bob, the second row,
            // has it gone.
            assertEquals(View.VISIBLE, view.getChildAt(0).findViewById(R.id.img_icon).getVisibility());
            assertEquals(View.GONE, view.getChildAt(1).findViewById(R.id.img_icon).getVisibility());
        }
    }

    @Test
    public void aUserWithoutAMedalKeepsTheUsersAfterHim() {
        List<OnlineUser> users = new OnlineListRequest().parseList(new HttpResponse(200,
                "{\"data\":[{\"UserId\":11,\"medal\":null},{\"UserId\":12}]}"));
        assertEquals(2, users.size());
        assertEquals(12, users.get(1).getUserId());
    }
}
