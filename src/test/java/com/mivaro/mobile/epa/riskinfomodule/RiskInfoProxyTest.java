package com.mivaro.mobile.epa.riskinfomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Risk info: the risk token issued by the server is what requests carry until it is cleared. */
@RunWith(RobolectricTestRunner.class)
public class RiskInfoProxyTest {
    @Test
    public void tokenUntilCleared() {
        // The token is issued now, in seconds, so it is still within the 600 given.
        RiskTokenUtil.getInstance().setToken("T-1", System.currentTimeMillis() / 1000, 600);
        // The timer flag is set by hand so that clearToken resetting it can be seen.
        RiskTokenUtil.getInstance().isTimerStart = true;
        assertEquals("T-1", RiskInfoProxy.getRiskToken());
        RiskInfoProxy.clearToken();
        // A cleared token reads as an empty string, not null.
        assertEquals("", RiskInfoProxy.getRiskToken());
        assertFalse(RiskTokenUtil.getInstance().isTimerStart);
    }
}
