/*
 * Sends a GET request for the coupon list filtered by a status and reports the parsed result
 * through a callback. queryCoupons builds the URL from the configured coupons base URL, a service
 * name and one encoded "data" parameter, then queues the request without caching and with this
 * requester as the tag. Both listeners dismiss the shared progress dialog and then call
 * callback.onResult. They pass null on a network error, a null response or a "define_error" code,
 * and a CouponListResponse otherwise. setCallback must be called before queryCoupons, because both
 * listeners call the callback field without checking it for null.
 */
package com.mivaro.epa_plugin.eticket;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.ErrorMessages;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CouponListRequester extends BaseRequest {

    private Callback2<CouponListResponse> callback;

    /**
     * Shows the error text as a toast before handing null to the callback.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError errorThat) {
            ToastHelper.showAppToast(ErrorMessages.getErrorMessage(errorThat));
            ProgressDialogManager.getInstance().dismiss();
            callback.onResult(null);
        }
    };

    public void setCallback(Callback2<CouponListResponse> callback) {
        this.callback = callback;
    }

    Response.Listener<ResponseBean> responseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean jsonObjectResponseBean) {
            ProgressDialogManager.getInstance().dismiss();
            if (jsonObjectResponseBean == null) {
                ToastHelper.showAppToast("您的网络不可用，请检查下您的网络状况吧！");
                callback.onResult(null);
            } else {
                // A "define_error" code yields null without a toast here, unlike the null-response
                // case above.
                if ("define_error".equals(jsonObjectResponseBean.getResponseCode())){
                    callback.onResult(null);
                }else {
                    // The response is built from the bean's JSON data object and handed over
                    // without checking whether parsing filled it.
                    CouponListResponse detailResponse = new CouponListResponse(jsonObjectResponseBean.getJSONObjectData());
                    callback.onResult(detailResponse);
                }
            }
        }
    };

    public void queryCoupons(String couponStatus, String userId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service", "queryAllCouponList"));
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("couponStatus", couponStatus);
        // Only couponStatus goes into the map, which is encoded into the single "data" query
        // parameter next to "service".
        params.add(new BasicNameValuePair("data", encodeParams(paramMap)));
        ConfigNetwork configNetwork = ConfigNetwork.getInstance();
        String url = buildUrlWithParams(configNetwork.couponsUrl,
                "queryAllCouponList.do?",
                params);
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, null, responseListener, errorListener);
        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }


}
