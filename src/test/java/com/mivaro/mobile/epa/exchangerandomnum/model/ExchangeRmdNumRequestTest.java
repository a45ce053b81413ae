package com.mivaro.mobile.epa.exchangerandomnum.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Random-number exchange: a 5015 answer (signed out) goes to the caller as NEED_LOGON, not to the request's listener. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRmdNumRequestTest {
    private ExchangeRmdNumUtil.ExchangeRmdNumResult result;
    private NetworkBean delivered;

    @Test
    public void signedOutAnswerAsksForLogin() throws Exception {
        // NEED_LOGON is reported through the session listener, not through the request.
        ExchangeSession.setListener(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
            @Override
            public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface info, String message) {
                result = exchangeRmdNumResult;
            }
        });
        // The URL is never contacted, because the response is handed straight to deliverResponse
        // below.
        ExchangeRmdNumRequest request = new ExchangeRmdNumRequest("http://127.0.0.1:9/x", new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                delivered = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Calling deliverResponse directly skips the Volley queue and any network.
        request.deliverResponse(new NetworkBean(new JSONObject("{\"responseCode\":\"5015\"}")));
        assertEquals(ExchangeRmdNumUtil.ExchangeRmdNumResult.NEED_LOGON, result);
        // The 5015 answer must not also reach the request's own listener.
        assertNull(delivered);
    }
}
