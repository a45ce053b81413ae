package com.mivaro.epa_plugin.facepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Face pay: which password the account pays with and whether it is locked come from respMsg. */
@RunWith(RobolectricTestRunner.class)
public class FacePayResponseTest {
    @Test
    public void statusAndLockReadFromRespMsg() throws Exception {
        FacePayResponse response = new FacePayResponse(new JSONObject(
                "{\"success\":true,\"status\":\"9\",\"respMsg\":{\"status\":\"1\",\"isLock\":true}}"));
        assertTrue(response.getSuccess());
        assertEquals("1", response.getStatus());
        assertTrue(response.getLock());
    }
}
