/*
 * Drives FollowReq and UnFollowReq against a local HTTP server that is reached through the JVM's
 * proxy properties, and records every callback in heard, whether a result or a Throwable. Each
 * test sets the server's reply, points the proxy at the server, executes the request and then
 * polls with awaitAnswer, which idles the main looper so that callbacks posted there can arrive. A
 * well-formed JSON answer must arrive as a FollowResult, while an HTML body or a port with no
 * server must arrive as a Throwable. The @After hook clears the proxy so it does not leak into
 * later tests in the same JVM.
 */
package com.selterel.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.base.EventTracker;
import com.selterel.pptvcomponent.impl.NetworkImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Following and unfollowing a host: the server's answer reaches the caller as a result, and a
 * server that can't be reached as an error (the follow button changes only on a result).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowRequestsTest {

    /**
     * Both callbacks add to this list, and only its first entry is ever read, so whatever arrives
     * first decides the test.
     */
    private final List<Object> heard = new ArrayList<>();

    private final FollowReq.RespCallback followCallback = new FollowReq.RespCallback() {
        public void onGetFollowResult(FollowResult result) { heard.add(result); }
        public void onFollowError(Throwable err) { heard.add(err); }
    };

    @Before
    public void startNetwork() {
        // The activity exists only to supply an application context. EventTracker is initialized
        // with that context and NetworkImpl before each test, ahead of any request.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker.getInstance().init(new EventTracker.Builder()
                .netInterface(new NetworkImpl()).context(activity.getApplicationContext()));
    }

    @After
    public void dropProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void proxyTo(String hostPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Only the port is taken from hostPort: for a value of the form host:5123 the port is
        // 5123. The host is always the loopback address.
        System.setProperty("http.proxyPort", hostPort.split(":")[1]);
    }

    private Object awaitAnswer() throws InterruptedException {
        // Polls for up to ten seconds, idling the main looper every 20 ms. On timeout it returns
        // null, and a caller that reads a field of the result then fails on that null.
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return heard.isEmpty() ? null : heard.get(0);
    }

    @Test
    public void followAnswerReachesTheCallerAsAResult() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/relationship/follow", 200, "{\"code\":0,\"fansCount\":101,\"followStatus\":1}");
            proxyTo(server.hostPort());
            FollowReq follow = new FollowReq();
            follow.setParams(new FollowReq.ReqParams(42));
            follow.execute(followCallback);

            // take is given the absolute URL because a request sent through an HTTP proxy carries
            // the full URL in its request line. The query must carry the user id 42 as toUserID.
            LocalHttpServer.Received asked = server.take("http://mservice.live.example/relationship/follow");
            assertNotNull(asked);
            assertTrue(asked.path.contains("toUserID=42"));
            FollowResult result = (FollowResult) awaitAnswer();
            // A reply with code 0 must map to CODE_FOLLOW_SUCC, and fansCount 101 and followStatus
            // 1 must pass through unchanged.
            assertEquals(FollowCode.CODE_FOLLOW_SUCC, result.getCode());
            assertEquals(101, result.getFansCount());
            assertEquals(1, result.getFollowStatus());
        }
    }

    @Test
    public void unreadableFollowAnswerIsAnErrorNotAFollow() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            // The reply has a 200 status but the body is not JSON, so the status alone must not
            // turn it into a result.
            server.reply("/relationship/follow", 200, "<html>busy</html>");
            proxyTo(server.hostPort());
            FollowReq follow = new FollowReq();
            follow.setParams(new FollowReq.ReqParams(42));
            follow.execute(followCallback);

            assertTrue(awaitAnswer() instanceof Throwable);
        }
    }

    @Test
    public void unreachableServerIsAnErrorNotAResult() throws Exception {
        String deadHostPort;
        try (LocalHttpServer server = new LocalHttpServer()) {
            // The server is closed as soon as its address is read, so the request below goes to a
            // port that was just released and is expected to find no server there.
            deadHostPort = server.hostPort();
        }
        proxyTo(deadHostPort);
        UnFollowReq unfollow = new UnFollowReq();
        unfollow.setParams(new UnFollowReq.ReqParams(42));
        // UnFollowReq has its own RespCallback type, so the callback is written out again here; it
        // records into heard in the same way.
        unfollow.execute(new UnFollowReq.RespCallback() {
            public void onGetFollowResult(FollowResult result) { heard.add(result); }
            public void onFollowError(Throwable err) { heard.add(err); }
        });

        assertTrue(awaitAnswer() instanceof Throwable);
    }
}
