package com.mivaro.epa_plugin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.mivaro.epa_plugin.WalletTestHost;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in check: an answer "5015" (signed out) is held back and a trust login starts; others go through. */
@RunWith(RobolectricTestRunner.class)
public class AuthRetryJsonRequestTest {
    private ResponseBean delivered;

    private AuthRetryJsonRequest request() {
        // handleResponse is called directly below, so no request is made. The error listener is
        // null because only delivery is checked.
        return new AuthRetryJsonRequest("http://127.0.0.1:9/q", new Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                delivered = response;
            }
        }, null);
    }

    @Test
    public void signedOutAnswerStartsLoginInsteadOfDelivering() throws Exception {
        WalletTestHost.start();
        // These flags are static and shared between tests. They are set to the opposite of the
        // expected result, so the assertions show that 5015 flips them.
        TrustLoginManager.ticketInvalid = false;
        TrustLoginManager.loggedIn = true;
        // 5015 is the signed-out answer: it is held back from the listener.
        request().handleResponse(new ResponseBean(new JSONObject("{\"responseCode\":\"5015\"}")));
        assertNull(delivered);
        assertFalse(TrustLoginManager.loggedIn);
        assertTrue(TrustLoginManager.ticketInvalid);
    }

    @Test
    public void otherAnswersAreDelivered() throws Exception {
        WalletTestHost.start();
        // Any other code, such as "0000", reaches the listener unchanged.
        request().handleResponse(new ResponseBean(new JSONObject("{\"responseCode\":\"0000\"}")));
        assertEquals("0000", delivered.getResponseCode());
    }
}
