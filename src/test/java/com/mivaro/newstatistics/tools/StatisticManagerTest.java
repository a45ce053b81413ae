/*
 * Drives StatisticsFacade and StatisticManager end to end against a LocalHttpServer. The first
 * test lets the SDK fetch its config to learn the upload address, and the second writes that
 * address into CacheStore directly and makes the server reject the upload. In both, a click event
 * is tracked and sendData(1) triggers the upload, and the test then checks what arrived or what
 * was kept.
 */
package com.mivaro.newstatistics.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.network.DataCollector;
import com.mivaro.statistics.LocalHttpServer;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest {

    @Test
    public void clickIsCachedThenSentToTheAddressTheConfigGives() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            // The config reply names the /collect path on this same server, so the upload that
            // follows lands where the test can read it.
            server.reply("/sdk/config", 200, "{\"prdUrl\":\"" + server.hostPort() + "/collect\"}");
            // configUrl is a static field, pointed at the local server before start is called.
            DataCollector.configUrl = server.hostPort() + "/sdk/config";
            StatisticsFacade.getConfig().setAppKey("app-key").start(RuntimeEnvironment.getApplication());
            Map<String, String> click = new HashMap<String, String>();
            click.put("eid", "play_button");
            StatisticsFacade.trackEvent(RuntimeEnvironment.getApplication(), StatisticConstant.DataType.CLICK, click);

            // Triggers the upload of the cached click.
            StatisticManager.getInstance().sendData(1);

            LocalHttpServer.Received post = server.take("/collect");
            assertNotNull(post);
            String form = post.text();
            // The body starts with t= followed by the CLICK ordinal, so reordering the DataType
            // enum changes what is sent. The event id sits URL-encoded inside the form, hence the
            // decode before the contains check.
            assertTrue(form.startsWith("t=" + StatisticConstant.DataType.CLICK.ordinal() + "&biz="));
            assertTrue(URLDecoder.decode(form, "UTF-8").contains("play_button"));
        }
    }

    @Test
    public void anUploadTheServerRejectsGoesToTheSendQueue() throws Exception {
        StatisticsFacade.getConfig().setAppKey("app-key").start(RuntimeEnvironment.getApplication());
        CacheStore store = CacheStore.getInstance(RuntimeEnvironment.getApplication());
        try (LocalHttpServer server = new LocalHttpServer()) {
            // A 500 reply makes this upload fail.
            server.reply("/collect", 500, "");
            // initconfigflag and prdUrl are written straight into CacheStore, so the upload goes
            // to the local server without any config request.
            store.put("initconfigflag", "1");
            store.put("prdUrl", server.hostPort() + "/collect");
            Map<String, String> click = new HashMap<String, String>();
            click.put("eid", "share_button");
            StatisticsFacade.trackEvent(RuntimeEnvironment.getApplication(), StatisticConstant.DataType.CLICK, click);

            StatisticManager.getInstance().sendData(1);

            // Confirms the upload was actually tried before the queue is inspected.
            assertNotNull(server.take("/collect"));
        }
        String queue = store.get("sendQueue");
        // sendQueue is a comma-separated list of cache keys, and the newest one follows the last
        // comma: for "a,b" it is b. With no comma, lastIndexOf gives -1, +1 gives 0, and the whole
        // string is the key. The value under that key is the URL-encoded upload.
        String last = queue.substring(queue.lastIndexOf(',') + 1);
        assertTrue(URLDecoder.decode(store.get(last), "UTF-8").contains("share_button"));
    }
}
