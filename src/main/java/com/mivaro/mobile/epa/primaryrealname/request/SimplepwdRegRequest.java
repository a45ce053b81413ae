/*
 * Asks the server for the address used to set a payment password, sending only the service name.
 * The answer is split between two callbacks. handleSimplepwdResult parses the response with
 * SimplepwdResult: code "0000" passes its data string to SuccessCallback. Any other code, or an
 * empty response, goes to ErrorCallback.onError with a code and a message. Network failures go to
 * ErrorCallback.onFailure instead.
 */
package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.bankcard.SimplepwdResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SimplepwdRegRequest {

    /**
     * Set by the constructor and passed to the PrnRequest.
     */
    Activity activity;

    public SimplepwdRegRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Either callback may be null; a null one makes its outcome silent.
     */
    private void handleSimplepwdResult(NetworkBean networkBean, SuccessCallback successCallback, ErrorCallback errorCallback) {
        if (networkBean == null || networkBean.result == null) {
            if (errorCallback != null) {
                // An empty response is reported with code "" and message "no_data", which keeps it
                // apart from real server codes.
                errorCallback.onError("", "no_data");
            }
            return;
        }
        SimplepwdResult simplepwdResult = new SimplepwdResult(networkBean.result);
        if ("0000".equals(simplepwdResult.responseCode)) {
            if (successCallback != null) {
                successCallback.onSuccess(simplepwdResult.data);
            }
        } else {
            if (errorCallback != null) {
                // The server's code is passed on with its message, so callers can branch on
                // specific failure codes.
                errorCallback.onError(simplepwdResult.responseCode, simplepwdResult.responseMsg);
            }
        }
    }

    /**
     * onError is for responses the server answered; onFailure is for Volley-level errors and
     * receives VolleyErrorHelper's message.
     */
    public interface ErrorCallback {

        void onError(String code, String errMsg);

        void onFailure(String errMsg);
    }

    public interface SuccessCallback {

        void onSuccess(String data);
    }
    
    //获取设置支付密码地址
    public void requestSimplepwdReg(SuccessCallback successCallback, ErrorCallback errorCallback) {
        // The only parameter is the service name, so the query is just "service=getSimplepwdReg".
        List<NameValuePair> nvps = new ArrayList();
        nvps.add(new BasicNameValuePair("service", "getSimplepwdReg"));
        String url = AgreementConfig.getInstance().getBaseUrl() + "paymentSimplepwd/getSimplepwdReg.do?" + URLEncodedUtils.format(nvps, "UTF-8");
        LogUtils.d("sendGetSimplepwdRegRequest", "url:" + url);

        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                handleSimplepwdResult(networkBean, successCallback, errorCallback);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorCallback != null) {
                    // Network errors skip handleSimplepwdResult and go to onFailure.
                    errorCallback.onFailure(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Queued under the name "getSimplepwdReg" with the flag false.
        VolleyRequestController.getInstance().addToRequestQueue(request, "getSimplepwdReg", false);
    }


}
