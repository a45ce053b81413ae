package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.bankcard.ResultParser;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether the user's joint payment is already open ("1"); onNoStatus when it cannot be told.
 */
public class JotStatusRequest {
    private final Activity activity;

    public interface JotStatusListener {
        void onStatus(String jotStatus);

        void onNoStatus();
    }

    public JotStatusRequest(Activity activity) {
        this.activity = activity;
    }

    public void queryJotStatus(final JotStatusListener listener) {
        String url = AgreementConfig.getInstance().getBaseUrl() + "userInfo/queryJotStatus.do?service=queryJotStatus";
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                JSONObject body = networkBean == null ? null : networkBean.result;
                // The || stops at the code check when the body is null, since ResultParser leaves
                // the code null then. A missing responseData also counts as no status.
                if (!"0000".equals(new ResultParser(body).responseCode) || body.optJSONObject("responseData") == null) {
                    listener.onNoStatus();
                    return;
                }
                // The value is passed on as it is, not only "1"; a missing key gives "".
                listener.onStatus(body.optJSONObject("responseData").optString("jotStatus"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onNoStatus();
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
