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
 * Opens the products the user agreed to after primary authentication (the money fund "lqb" and
 * the bank account), for the quick-auth record.
 */
public class PrimaryAuthManager {
    private final Activity activity;

    public interface PrimaryAuthListener {
        void onSuccess(JSONObject result);

        void onFail(String tipMsg);
    }

    public PrimaryAuthManager(Activity activity) {
        this.activity = activity;
    }

    public void requestOpen(String lqbOpen, String snBankOpen, String quickAuthId, final PrimaryAuthListener listener) {
        JSONObject data = new JSONObject();
        try {
            data.put("lqbOpen", lqbOpen);
            data.put("snBankOpen", snBankOpen);
            // A put failure is reported as onFail("") and nothing is sent.
            data.put("quickAuthId", quickAuthId);
        } catch (Exception e) {
            listener.onFail("");
            return;
        }
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("service", "primaryAuthOpen"));
        // The JSON is encrypted first, then URLEncodedUtils escapes it in UTF-8 for the query
        // string.
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(data.toString())));
        String url = AgreementConfig.getInstance().getBaseUrl() + "realAuth/primaryAuthOpen.do?" + URLEncodedUtils.format(nvps, "UTF-8");
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                JSONObject body = networkBean == null ? null : networkBean.result;
                ResultParser result = new ResultParser(body);
                if ("0000".equals(result.responseCode)) {
                    // The whole response body is passed on, not only responseData.
                    listener.onSuccess(body);
                } else {
                    listener.onFail(result.responseMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors give an empty message.
                listener.onFail("");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
