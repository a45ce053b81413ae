package com.selterel.report;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParamsTest {

    @Test
    public void pairsKeepColonsInValuesAndSkipPiecesWithoutValue() throws Exception {
        // Pieces split on commas, and each splits at its first colon only, so "t:12:30" keeps
        // "12:30". "a" has no colon and is left out.
        JSONObject json = new JSONObject(JsonParams.toJsonString("t:12:30,a,uid:7"));
        assertEquals("12:30", json.getString("t"));
        assertEquals("7", json.getString("uid"));
        assertEquals(2, json.length());
    }
}
