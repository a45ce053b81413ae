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
 * Asks the user's advanced real-name status ("02" means done).
 */
public class AdvancedAuthInfoQuery {
    private final Activity activity;

    public interface AdvancedAuthInfoQueryListener {
        void onQuerySuccess(String advancedAuthStatus);

        void onQueryFail(String tipMsg);
    }

    public AdvancedAuthInfoQuery(Activity activity) {
        this.activity = activity;
    }

    public void query(final AdvancedAuthInfoQueryListener listener) {
        String url = AgreementConfig.getInstance().getBaseUrl() + "advancedAuth/queryAdvancedAuthInfo.do?service=queryAdvancedAuthInfo";
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                JSONObject body = networkBean == null ? null : networkBean.result;
                ResultParser result = new ResultParser(body);
                // A null body leaves responseCode null, so passing this check means body is not
                // null below.
                if (!"0000".equals(result.responseCode)) {
                    listener.onQueryFail(result.responseMsg);
                    return;
                }
                JSONObject data = body.optJSONObject("responseData");
                // A success without responseData reports "", not "02".
                listener.onQuerySuccess(data == null ? "" : data.optString("advancedAuthStatus"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors give an empty message, the same as a server failure that sends
                // none.
                listener.onQueryFail("");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
