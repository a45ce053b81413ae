package com.mivaro.epa_plugin.assets.request;

import static org.junit.Assert.assertEquals;

import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account balance answer: the balance on success, the server's code and message otherwise. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestTest {
    /**
     * Whatever the balance callback last received. It is set during onResponse, before the
     * assertions run.
     */
    private ResponseBean received;

    private AccountRequest request() {
        AccountRequest request = new AccountRequest();
        request.setBalanceCallback(new Callback2<ResponseBean>() {
            @Override
            public void onResult(ResponseBean result) {
                received = result;
            }
        });
        return request;
    }

    @Test
    public void balanceIsReadFromObject() throws Exception {
        // The balance comes from "object" as a string, so "12.50" keeps its trailing zero.
        request().balanceListener.onResponse(new ResponseBean(new JSONObject("{\"success\":true,\"object\":\"12.50\"}")));
        assertEquals("12.50", received.getData());
    }

    @Test
    public void failureCarriesServerCodeAndMessage() throws Exception {
        // On failure, errorCode becomes the response code and message becomes the response
        // message.
        request().balanceListener.onResponse(new ResponseBean(
                new JSONObject("{\"success\":false,\"object\":\"\",\"errorCode\":\"E1\",\"message\":\"busy\"}")));
        assertEquals("E1", received.getResponseCode());
        assertEquals("busy", received.getResponseMsg());
    }
}
