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
            server.reply("/sdk/config", 200, "{\"prdUrl\":\"" + server.hostPort() + "/collect\"}");
            DataCollector.configUrl = server.hostPort() + "/sdk/config";
            StatisticsFacade.getConfig().setAppKey("app-key").start(RuntimeEnvironment.getApplication());
            Map<String, String> click = new HashMap<String, String>();
            click.put("eid", "play_button");
            StatisticsFacade.trackEvent(RuntimeEnvironment.getApplication(), StatisticConstant.DataType.CLICK, click);

            StatisticManager.getInstance().sendData2(1);

            LocalHttpServer.Received post = server.take("/collect");
            assertNotNull(post);
            String form = post.text();
            assertTrue(form.startsWith("t=" + StatisticConstant.DataType.CLICK.ordinal() + "&biz="));
            assertTrue(URLDecoder.decode(form, "UTF-8").contains("play_button"));
        }
    }
}
