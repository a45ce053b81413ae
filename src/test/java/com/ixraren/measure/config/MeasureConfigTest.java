package com.ixraren.measure.config;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasureConfigTest {

    /**
     * Public so that DownloadTaskTest can reuse it.
     */
    public static final String CONFIG = "{\"config_id\":\"c1\",\"allow_silence\":1,\"strategy_period\":24,"
            + "\"silence_period\":30,\"silence_timer\":60,\"connect_timeout\":5,\"wait_timeout\":5,"
            + "\"download_timeout\":10,\"active_timeout\":20,\"download_size\":1024,\"retry_times\":2,"
            + "\"speed\":{\"low\":100,\"normal\":500,\"high\":2000},"
            + "\"system_idle\":{\"system_cpu_usage\":30,\"signal_strength\":2},"
            + "\"wifi_download\":[[{\"file_url\":\"http://127.0.0.1/a\",\"file_size\":100,\"file_isp\":\"x\"},"
            + "{\"file_url\":\"http://127.0.0.1/b\",\"file_size\":400,\"file_isp\":\"x\"}]],"
            + "\"flow_download\":[null,[{\"file_url\":\"http://127.0.0.1/c\",\"file_size\":50,\"file_isp\":\"y\"}]]}";

    @Test
    public void wifiAndMobileNodesAreKeptApart() throws JSONException {
        MeasureConfig config = MeasureConfig.parse(CONFIG);

        // Group 1 is the wifi nodes and group 2 the mobile ones, keyed as node plus the group's
        // index.
        assertEquals(2, config.getNodes(1).get("node0").files.size());
        // 100 + 400 = 500 across the wifi files.
        assertEquals(500f, config.getTotalSize(1), 0f);
        assertEquals("http://127.0.0.1/c", config.getNodes(2).get("node1").files.get(0).fileUrl);
        assertEquals(50f, config.getTotalSize(2), 0f);
        assertEquals(Long.valueOf(30), config.getCpuUsage());
        // The config sets no memory threshold, which reads back as 0.
        assertEquals(Long.valueOf(0), config.getMemoryFree());
    }

    @Test(expected = JSONException.class)
    public void configWithoutNodesIsRejected() throws JSONException {
        // A config with no node lists must throw.
        MeasureConfig.parse("{\"config_id\":\"c1\"}");
    }
}
