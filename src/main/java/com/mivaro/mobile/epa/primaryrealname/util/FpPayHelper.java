package com.mivaro.mobile.epa.primaryrealname.util;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;

import org.json.JSONObject;

/**
 * Asks the server whether the account pays by fingerprint: code "0" means it does, fpStatus
 * "-1" that it is not yet opened.
 */
public class FpPayHelper {
    private static final FpPayHelper INSTANCE = new FpPayHelper();

    public static class FpPayResult {
        public String code;
        public String fpStatus;
        public String message;
    }

    public interface QueryFpPayListener {
        void onSuccess(FpPayResult result);

        void onFail(String tipMsg);
    }

    public static FpPayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * listener must not be null, because every path below calls it.
     */
    public void queryFpPay(Activity activity, final QueryFpPayListener listener) {
        String url = AgreementConfig.getInstance().getBaseUrl() + "fingerprint/queryFpPayStatus.do?service=queryFpPayStatus";
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                JSONObject body = networkBean == null ? null : networkBean.result;
                // Only responseCode "0000" counts as an answer. A missing body or any other code
                // goes to onFail with the server's message, or "" when there is no body.
                if (body == null || !"0000".equals(body.optString("responseCode"))) {
                    listener.onFail(body == null ? "" : body.optString("responseMsg"));
                    return;
                }
                // Fields may come nested in responseData or flat in the body. The nested object
                // wins whenever it is present.
                JSONObject data = body.optJSONObject("responseData") != null ? body.optJSONObject("responseData") : body;
                FpPayResult result = new FpPayResult();
                result.code = data.optString("code");
                result.fpStatus = data.optString("fpStatus");
                result.message = data.optString("message");
                // onSuccess does not mean fingerprint pay is on; the caller still has to check
                // code and fpStatus.
                listener.onSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error gives onFail an empty message, the same as a missing body.
                listener.onFail("");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
