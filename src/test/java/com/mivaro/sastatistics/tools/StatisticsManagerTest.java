/*
 * Runs SendQueueTask and H5ParseTask against a LocalHttpServer, using the shared
 * StatisticsManager's cache as the queue. Each queued record is a cache key whose value joins a
 * SysData JSON and a BizData JSON with "!@!", and wait_send_queue lists such keys separated by
 * commas. The tests check that a sent batch leaves both the list and the cache, that a failed one
 * stays listed with its data, that a record missing its business part is not posted, and that a
 * malformed bridge call does not throw.
 */
package com.mivaro.sastatistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;
import com.mivaro.sastatistics.http.SaHttpSender;
import com.mivaro.statistics.LocalHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Test
    public void queuedBatchIsSentAsMultipartAndLeavesTheQueue() throws Exception {
        StatisticsManager manager = StatisticsManager.getInstance(RuntimeEnvironment.getApplication());
        // The record joins the system and business JSON with the !@! separator.
        manager.cache.put("sa_queue_1", GsonUtil.toJson(new SysData()) + "!@!" + GsonUtil.toJson(oneEvent()));
        manager.cache.put("wait_send_queue", "sa_queue_1");

        try (LocalHttpServer server = new LocalHttpServer()) {
            // serverBase is static and sends every SaHttpSender post to the local server.
            SaHttpSender.serverBase = "http://" + server.hostPort();
            // The task gets the queue string read back from the cache, here just sa_queue_1, and
            // runs on the test thread.
            new SendQueueTask(manager, manager.cache.get("wait_send_queue", "")).run();

            LocalHttpServer.Received post = server.take("/sa/phoneSDK5.gif");
            assertNotNull(post);
            assertTrue(post.contentType.startsWith("multipart/form-data"));
            assertTrue(post.text().contains("pay_click"));
        }
        // After a successful post both the list and the record read back as empty.
        assertEquals("", manager.cache.get("wait_send_queue", ""));
        assertEquals("", manager.cache.get("sa_queue_1", ""));
    }

    @Test
    public void aBatchTheServerFailsStaysQueued() throws Exception {
        StatisticsManager manager = StatisticsManager.getInstance(RuntimeEnvironment.getApplication());
        // This record is not put on wait_send_queue first; the task is handed its key directly.
        manager.cache.put("sa_queue_2", GsonUtil.toJson(new SysData()) + "!@!" + GsonUtil.toJson(oneEvent()));

        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/sa/phoneSDK5.gif", 500, "busy");
            SaHttpSender.serverBase = "http://" + server.hostPort();
            new SendQueueTask(manager, "sa_queue_2").run();
            assertNotNull(server.take("/sa/phoneSDK5.gif"));
        }
        // After the 500, the key shows up in wait_send_queue and the record still holds its event,
        // so it can be sent again.
        assertEquals("sa_queue_2", manager.cache.get("wait_send_queue", ""));
        assertTrue(manager.cache.get("sa_queue_2", "").contains("pay_click"));
    }

    @Test
    public void aRecordWithoutItsBusinessPartDoesNotResendTheOneBefore() throws Exception {
        StatisticsManager manager = StatisticsManager.getInstance(RuntimeEnvironment.getApplication());
        manager.cache.put("sa_queue_3", GsonUtil.toJson(new SysData()) + "!@!" + GsonUtil.toJson(oneEvent()));
        // sa_queue_4 holds only SysData, with no !@! part and no business data.
        manager.cache.put("sa_queue_4", GsonUtil.toJson(new SysData()));

        try (LocalHttpServer server = new LocalHttpServer()) {
            SaHttpSender.serverBase = "http://" + server.hostPort();
            new SendQueueTask(manager, "sa_queue_3,sa_queue_4").run();
            // Exactly one post, for sa_queue_3, is expected; a second post would carry the
            // previous record's business data for sa_queue_4.
            assertEquals(1, server.paths().size());
        }
    }

    @Test
    public void aBridgeCallWithAStrayPercentSignIsNoCrash() {
        // The evdl JSON holds a bare '%' that is not a valid percent escape; the test passes as
        // long as run() returns without throwing.
        new H5ParseTask(StatisticsManager.getInstance(RuntimeEnvironment.getApplication()), "t=2&evdl={\"rate\":\"50%\"}").run();
    }

    /**
     * Builds a BizData with one custom event named pay_click, the text the batch tests look for in
     * the posted body or the kept record.
     */
    private static BizData oneEvent() {
        BizData biz = new BizData();
        BizData.CustomEventInfo event = new BizData.CustomEventInfo();
        event.eventName = "pay_click";
        biz.customEventInfos.add(event);
        return biz;
    }
}
