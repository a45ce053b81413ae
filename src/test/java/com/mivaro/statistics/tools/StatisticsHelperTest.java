/*
 * Checks that StatisticsHelper.shouldCollectWebUrl accepts an ordinary HTTP URL once settings with
 * httpErrorSamp and allHttpErrorSamp set to 1 are loaded.
 */
package com.mivaro.statistics.tools;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

    @Test
    public void withHttpErrorSamplingOnEveryWebUrlIsCollected() {
        StatisticsService.getInstance().getSetting().loadSettings("{\"sampling\":2,\"customratio\":100,"
                + "\"noresratio\":60,\"resratio\":30,\"webviewRatio\":0,\"uploadInWifi\":0,\"webviewLatency\":0,"
                + "\"httpLatency\":1200,\"netCheck\":1,\"allHttpErrorSamp\":1,\"httpErrorSamp\":1,\"ajaxErrorSamp\":1}", true);

        // The URL has a path and a query, so both must be accepted by the check.
        assertTrue(StatisticsHelper.shouldCollectWebUrl("http://api.example.com/list?page=2"));
    }
}
