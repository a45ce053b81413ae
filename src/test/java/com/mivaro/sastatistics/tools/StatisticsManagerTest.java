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
        BizData biz = new BizData();
        BizData.CustomEventInfo event = new BizData.CustomEventInfo();
        event.eventName = "pay_click";
        biz.customEventInfos.add(event);
        manager.cache.put("sa_queue_1", GsonUtil.toJson(new SysData()) + "!@!" + GsonUtil.toJson(biz));
        manager.cache.put("wait_send_queue", "sa_queue_1");

        try (LocalHttpServer server = new LocalHttpServer()) {
            SaHttpSender.serverBase = "http://" + server.hostPort();
            new SendQueueTask(manager, manager.cache.get("wait_send_queue", "")).run();

            LocalHttpServer.Received post = server.take("/sa/phoneSDK5.gif");
            assertNotNull(post);
            assertTrue(post.contentType.startsWith("multipart/form-data"));
            assertTrue(post.text().contains("pay_click"));
        }
        assertEquals("", manager.cache.get("wait_send_queue", ""));
        assertEquals("", manager.cache.get("sa_queue_1", ""));
    }
}
