/*
 * Runs the report pipeline against a LocalHttpServer. Each test points ReportConfig's static
 * collect and time URLs at the server, initialises ReportManager with a tracking id, triggers an
 * upload, and reads the posted body with take. A post is a JSON object whose collects array holds
 * one object per event, with short keys such as cd, ea, tid and el. The clock test relies on init
 * fetching the server's time and keeping an offset in SessionInfo, which the batch timestamp then
 * includes. The last test uses PrefStore on its own.
 */
package com.selterel.b.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.b.event.SessionInfo;
import com.selterel.b.event.UserEvent;
import com.selterel.report.PrefStore;
import com.selterel.report.ReportConfig;
import com.selterel.report.ReportManager;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void immediateEventIsPostedToTheCollectServerWithTheSessionFields() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            // The URLs are static, so every test sets them before init; a value left from an
            // earlier test would point at a server that is already closed.
            ReportConfig.baseUrl = server.url("/v1/collect/app");
            ReportConfig.timeUrl = server.url("/v1/unixtimestamp");
            ReportManager.init(RuntimeEnvironment.getApplication(), "tracking-1");

            // setSendImmediately(true) posts the event without waiting for a batch. The first
            // collect carries the page name as cd, the action as ea and init's tracking id as tid.
            Analytics.onEvent("home", new UserEvent.Builder().setCategory("live").setAction("open")
                    .setSendImmediately(true).build());

            LocalHttpServer.Received post = server.take("/v1/collect/app");
            assertNotNull(post);
            JSONObject event = new JSONObject(post.text()).getJSONArray("collects").getJSONObject(0);
            assertEquals("home", event.getString("cd"));
            assertEquals("open", event.getString("ea"));
            assertEquals("tracking-1", event.getString("tid"));
        }
    }

    @Test
    public void aCachedRecordLargerThanAPageIsStillSent() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            ReportConfig.baseUrl = server.url("/v1/collect/app");
            ReportConfig.timeUrl = server.url("/v1/unixtimestamp");
            ReportManager.init(RuntimeEnvironment.getApplication(), "tracking-1");
            // 140 × 1024 = 143,360 characters. The whole record must come back, so reading the
            // cached array may not cut it at a page.
            char[] label = new char[140 * 1024];
            Arrays.fill(label, 'a');
            ReportManager.getStore().putArray("key_cache_put", new JSONArray().put(new JSONObject().put("el", new String(label))));

            // Uploads the key_cache_put array at once. The posted el must keep all 143,360
            // characters.
            ReportUploader.uploadCachedReports();

            LocalHttpServer.Received post = server.take("/v1/collect/app");
            assertEquals(label.length, new JSONObject(post.text()).getJSONArray("collects").getJSONObject(0).getString("el").length());
        }
    }

    @Test
    public void aBatchIsStampedWithTheServersClock() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            ReportConfig.baseUrl = server.url("/v1/collect/app");
            ReportConfig.timeUrl = server.url("/v1/unixtimestamp");
            // The server's clock, in seconds, runs an hour ahead.
            server.reply("/v1/unixtimestamp", 200, "{\"data\":{\"timestamp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}");
            ReportManager.init(RuntimeEnvironment.getApplication(), "tracking-1");
            // init fetches the server time in the background. The test waits up to 100 × 50 ms = 5
            // s for SessionInfo's offset to leave 0 before sending, because a batch sent earlier
            // would carry the local clock.
            for (int i = 0; i < 100 && SessionInfo.getInstance().getTimeOffset() == 0; i++) {
                Thread.sleep(50);
            }

            Analytics.onEvent("home", new UserEvent.Builder().setCategory("live").setAction("open")
                    .setSendImmediately(true).build());

            long stamp = new JSONObject(server.take("/v1/collect/app").text()).getLong("timestamp");
            // The offset lives in a singleton, so it is put back to 0 before asserting.
            SessionInfo.getInstance().setTimeOffset(0);
            // The stamp is in milliseconds: local time plus 3,600,000. A minute's slack covers the
            // reply's whole-second resolution and the time the test takes.
            assertTrue("" + stamp, Math.abs(stamp - System.currentTimeMillis() - 3600 * 1000L) < 60 * 1000L);
        }
    }

    @Test
    public void rewritingACachedRecordKeepsTheOthers() throws Exception {
        PrefStore store = PrefStore.getInstance(new File(RuntimeEnvironment.getApplication().getCacheDir(), "small"), 10, 100);
        // the store sums up its (empty) folder on a thread of its own, whose totals would
        // overwrite those of the writes below
        Thread.sleep(300);
        // The store runs a totals pass on a thread of its own. The 300 ms sleep above lets that
        // pass finish before these writes.
        store.putString("a", "1234");
        store.putString("b", "1234");
        // Rewriting b must replace its value and leave a's value in place.
        store.putString("b", "5678");
        assertEquals("1234", store.getAsString("a"));
        assertEquals("5678", store.getAsString("b"));
    }
}
