package com.mivaro.epa_plugin.auth.manager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.facepay.FacePayResponse;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server which password the account pays with (simple or full) and whether it is
 * locked; the answer goes to the auth callback. After each request the delay callback gets the
 * time after which the caller may ask again.
 */
public class AuthManager extends BaseRequest {
    /** Milliseconds before another request may be started. */
    public static final int RETRY_DELAY_MS = 1000;

    private Callback2<FacePayResponse> authCallback;
    private Callback2<Integer> delayCallback;

    public void setAuthCallback(Callback2<FacePayResponse> authCallback) {
        this.authCallback = authCallback;
    }

    public void setDelayCallback(Callback2<Integer> delayCallback) {
        this.delayCallback = delayCallback;
    }

    /**
     * Each call sends one request. The delay callback hears once per call, the auth callback once
     * per answer or error.
     */
    public void requestAuth(String accountNo) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "querySimplePwdStatus"));
        Map<String, String> map = new HashMap<String, String>();
        // A null account is sent as an empty string, never left out.
        map.put("accountNo", accountNo == null ? "" : accountNo);
        params.add(new BasicNameValuePair("data", encodeParams(map)));
        String url = buildUrlWithParams(ConfigNetwork.getInstance().baseUrl, "facePay/querySimplePwdStatus.do?", params);
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, null,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (authCallback != null) {
                            // A null response is passed on as null, the same as a failed request.
                            authCallback.onResult(response == null ? null : new FacePayResponse(response.getJSONObjectData()));
                        }
                    }
                }, this);
        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
        // Reported right after queueing, before any answer arrives, so the wait counts from the
        // send.
        if (delayCallback != null) {
            delayCallback.onResult(RETRY_DELAY_MS);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The base class handles the error first; then the auth callback hears null, so null
        // always means no answer.
        super.onErrorResponse(error);
        if (authCallback != null) {
            authCallback.onResult(null);
        }
    }
}
