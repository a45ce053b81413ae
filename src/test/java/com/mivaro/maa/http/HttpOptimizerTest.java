package com.mivaro.maa.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.maa.MAAGlobal;

import java.net.URL;

import org.junit.Test;

public class HttpOptimizerTest {

    @Test
    public void withFilteringOnlyWhitelistedHostsTakeTheFastPath() throws Exception {
        // MAAGlobal state is static and leaks between tests, so every field the check reads is set
        // here.
        MAAGlobal.MAA_STATUS = MAAGlobal.maa_status.OPEN;
        MAAGlobal.isMAAFilter = true;
        MAAGlobal.whiteList.clear();
        MAAGlobal.whiteList.add("video.example.test");

        assertTrue(HttpOptimizer.isFastestDNSOpen(new URL("http://video.example.test/play?id=1")));
        assertFalse(HttpOptimizer.isFastestDNSOpen(new URL("http://other.example.test/")));

        // Once the status is CLOSE, even a whitelisted host loses the fast path.
        MAAGlobal.MAA_STATUS = MAAGlobal.maa_status.CLOSE;
        assertFalse(HttpOptimizer.isFastestDNSOpen(new URL("http://video.example.test/")));
    }
}
