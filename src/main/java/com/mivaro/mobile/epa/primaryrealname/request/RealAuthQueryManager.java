package com.mivaro.mobile.epa.primaryrealname.request;

import android.os.Bundle;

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
 * Asks which way the user's identity is checked: result code 1 or 3 binds a bank card (name
 * confirm), 2 offers quick validation (its details in the bundle), 4 means the ID number already
 * has too many accounts.
 */
public class RealAuthQueryManager {
    private final Activity activity;

    public interface QueryCallback {
        void onQueryResult(int code, Bundle bundle);

        void onQueryError(String msg);
    }

    public RealAuthQueryManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Throws if the JSON cannot be built. Then no request is sent and the callback is never
     * called.
     */
    public void queryRealAuth(String idNo, String userName, final QueryCallback callback) throws Exception {
        JSONObject data = new JSONObject();
        data.put("idNo", idNo);
        data.put("userName", userName);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("service", "queryRealAuthType"));
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(data.toString())));
        String url = AgreementConfig.getInstance().getBaseUrl() + "realAuth/queryRealAuthType.do?" + URLEncodedUtils.format(nvps, "UTF-8");
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                JSONObject body = networkBean == null ? null : networkBean.result;
                ResultParser result = new ResultParser(body);
                if (!"0000".equals(result.responseCode)) {
                    callback.onQueryError(result.responseMsg);
                    return;
                }
                // Passing the "0000" check means body is not null, since a null body leaves the
                // code null.
                JSONObject responseData = body.optJSONObject("responseData");
                Bundle bundle = new Bundle();
                // Defaults to 1 (bind a bank card) when responseData or authType is missing.
                int code = 1;
                if (responseData != null) {
                    code = responseData.optInt("authType", 1);
                    // Every field is copied as text, authType too. For example, {"authType":2}
                    // gives code 2 and bundle authType "2".
                    java.util.Iterator<String> keys = responseData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        bundle.putString(key, responseData.optString(key));
                    }
                }
                callback.onQueryResult(code, bundle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors give an empty message.
                callback.onQueryError("");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
