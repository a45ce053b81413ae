/*
 * Tests HeartAnimHelper together with a HeartAnimSurfaceView whose surface is created by hand. The
 * helper polls the admire path on a local server reached through the JVM proxy. Each test reads
 * the polls with take, sets the next reply, and lets time pass with settle, which idles the main
 * looper every 20 ms. In the first test a tap must add one heart at once and the next poll must
 * carry count=1; the reply's result then rises from 100 to 110, and the heart count must reach 10.
 * In the second test a tap made after a failed first poll must still be sent, and no extra hearts
 * may appear.
 */
package com.selterel.pptvcomponent.heartanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.base.EventTracker;
import com.selterel.pptvcomponent.impl.NetworkImpl;
import com.selterel.pptvcomponent.widget.heart.HeartAnimSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The room's like hearts: a tap shows a heart at once and is sent with the next poll, and the
 * poll plays the likes the other viewers gave since the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartAnimTest {

    @After
    public void dropProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Runs for a fixed span of wall-clock time rather than until a condition holds, so the
     * callers' own loops decide when to stop.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void tapsShowAtOnceAndOtherViewersLikesComeWithThePoll() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker.getInstance().init(new EventTracker.Builder()
                .netInterface(new NetworkImpl()).context(activity.getApplicationContext()));
        try (LocalHttpServer server = new LocalHttpServer()) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", server.hostPort().split(":")[1]);
            server.reply("/liveapp/admire", 200, "{\"result\":100}");
            HeartAnimSurfaceView hearts = new HeartAnimSurfaceView(activity, null);
            // surfaceCreated is called directly so that the view behaves as if its surface exists.
            hearts.surfaceCreated(hearts.getHolder());
            HeartAnimHelper helper = new HeartAnimHelper();
            helper.init(7, hearts);

            // init sends the first poll; its result of 100 is the starting point, and a second of
            // settling must show no hearts from it.
            assertNotNull(server.take("http://liveapi.example/liveapp/admire"));
            settle(1000);
            assertEquals(0, hearts.getHeartCount());
            helper.onClickHeart();
            assertEquals(1, hearts.getHeartCount());

            // The reply is changed before the next poll is taken, so that poll receives 110.
            server.reply("/liveapp/admire", 200, "{\"result\":110}");
            LocalHttpServer.Received next = server.take("http://liveapi.example/liveapp/admire");
            assertTrue(next.path, next.path.contains("count=1"));
            // Up to 100 settle rounds of about 20 ms each.
            for (int i = 0; i < 100 && hearts.getHeartCount() < 10; i++) {
                settle(20);
            }
            assertEquals(10, hearts.getHeartCount());
            helper.release();
        }
    }

    @Test
    public void aFailedFirstPollKeepsTheTapAndPlaysNoFlood() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker.getInstance().init(new EventTracker.Builder()
                .netInterface(new NetworkImpl()).context(activity.getApplicationContext()));
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/liveapp/admire", 200, "{\"result\":100}");
            HeartAnimSurfaceView hearts = new HeartAnimSurfaceView(activity, null);
            hearts.surfaceCreated(hearts.getHolder());
            HeartAnimHelper helper = new HeartAnimHelper();
            // The first poll reaches no server and fails.
            helper.init(7, hearts);
            settle(1000);
            helper.onClickHeart();

            // The proxy is set only now, so polls from this point reach the local server, and the
            // first of them must carry the tap made while the earlier poll had failed.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", server.hostPort().split(":")[1]);
            LocalHttpServer.Received next = server.take("http://liveapi.example/liveapp/admire");
            assertTrue(next.path, next.path.contains("count=1"));
            settle(1000);
            // Only the tapped heart shows, so the first reply the helper does receive plays no
            // hearts.
            assertEquals(1, hearts.getHeartCount());
            helper.release();
        }
    }
}
