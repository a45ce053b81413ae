package com.ixraren.thridapp;

import static org.junit.Assert.assertEquals;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdObserverTest {

    @Test
    public void failedCodeCheckGoesBackToTheCaller() throws Exception {
        final List<JSONObject> results = new ArrayList<JSONObject>();
        SNRequestObserver caller = new SNRequestObserver() {
            @Override
            public void dealWithRequestResult(JSONObject result, int requestType) {
                results.add(result);
            }
        };
        // The response carries an errorCode, and the caller must get it back exactly once with its
        // errorMsg intact.
        JSONObject response = new JSONObject("{\"errorCode\":\"3\",\"errorMsg\":\"bad code\"}");

        // The observer is built with the caller as its last argument, and that is where the failed
        // result goes back to.
        new ForgetPwdObserver(RuntimeEnvironment.getApplication(), "13800000000", "pw123456", "1234", true, caller)
                .dealWithRequestResult(response, 1);

        assertEquals(1, results.size());
        assertEquals("bad code", results.get(0).getString("errorMsg"));
    }
}
