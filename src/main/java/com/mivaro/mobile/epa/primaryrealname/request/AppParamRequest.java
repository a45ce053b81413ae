/*
 * Reads one app parameter by key from the server's parameter query endpoint and hands its string
 * value to a ParamCallback. The key goes straight into the URL, and the request goes to the shared
 * controller through its no-cache add method. A response counts as success only when its code is
 * "0000" and its responseData object holds the key. A different code, a missing value or a network
 * error calls onError instead.
 */
package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.bankcard.ResultParser;

/**
 * @Description: app参数公共查询接口
 */
public class AppParamRequest {

    private Activity activity;

    public AppParamRequest(Activity activit) {
        this.activity = activit;
    }

    //app参数公共查询
    public void queryAppParam(final String paramKey, final ParamCallback callback) {
        try {
            // paramKey is appended without URL-encoding, so it must already be safe to use in a
            // query string.
            String url =  AgreementConfig.getInstance().getBaseUrl() + "preview/queryAppParamSet.do?service=queryAppParamSet"
                    + "&paramKey="+paramKey;
            PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
                @Override
                public void onResponse(NetworkBean networkBean) {
                    // A null response bean calls neither callback method.
                    if (networkBean != null) {
                        ResultParser result = new ResultParser(networkBean.result);
                        if ("0000".equals(result.responseCode)) {
                            try {
                                // getJSONObject and getString throw when responseData or the key
                                // is absent, and the catch turns that into onError.
                                String value = networkBean.result.getJSONObject("responseData").getString(paramKey);
                                callback.onSuccess(value);
                            } catch (Exception e) {
                                callback.onError();
                            }
                        } else {
                            callback.onError();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                }
            });
            VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
        } catch (Exception e) {
            // Build failures are only printed; the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * Both listeners call this interface without a null check, so callers must pass a non-null
     * callback.
     */
    public interface ParamCallback {
        void onSuccess(String value);
        void onError();
    }


}
